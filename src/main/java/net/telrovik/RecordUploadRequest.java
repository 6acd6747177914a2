/*
 * Serializes a RecordPayload into the record upload body. The body holds classId, the timestamp in
 * seconds, a fixed zero int, a version byte and the item count. Each item follows as idHigh,
 * idLow, dataLength and its bytes. getBody encrypts this body under command 1245207. encode is
 * static synchronized, so concurrent encodes run one at a time.
 */
package net.telrovik;

import app.util.ByteLists;

import com.gardenor.baseclass.socket.core.PacketWriter;

import e.j.b.e.network.NetworkState;

import java.nio.ByteBuffer;
import java.util.List;

public class RecordUploadRequest extends PacketWriter {

    public RecordPayload payload;

    public static synchronized byte[] encode(final RecordPayload payload) {
        int itemBytes = 0;

        if (!ByteLists.isEmpty(payload.items)) {
            for (RecordItem item : payload.items) {
                // Each item adds three 4-byte ints (id high, id low, length) plus its dataLength.
                itemBytes += item.dataLength + 4 * 3;
            }
        }

        // The fixed header is 8+4+4+1+4 = 21 bytes. For example, two items with 10 data bytes each
        // give 21+(10+12)*2 = 65.
        int capacity = 8 + 4 + 4 + 1 + 4 + itemBytes;
        ByteBuffer data = ByteBuffer.allocate(capacity);
        data.putLong(payload.classId);
        // Keeps only the low 32 bits of the seconds value.
        data.putInt((int) payload.timestamp);
        data.putInt(0); // 固定写0
        data.put(payload.version);
        data.putInt(payload.itemCount);
        // The loop runs over itemCount, not items.size(). itemCount must not exceed the list size,
        // or get() throws.
        for (int i = 0; i < payload.itemCount; i++) {
            RecordItem item = payload.items.get(i);

            data.putInt(item.idHigh);
            data.putInt(item.idLow);
            data.putInt(item.dataLength);

            // data must hold exactly dataLength bytes to match the capacity computed above. More
            // bytes overflow the buffer, and fewer leave zero padding.
            if (item.dataLength > 0) {
                data.put(item.data);
            }
        }

        return data.array();
    }

    @Override
    public byte[] getBody() {
        ByteBuffer buf = ByteBuffer.wrap(encode(payload));
        return encrypt(buf);
    }

    @Override
    public int getCommandId() {
        return 1245207;
    }

    public static class RecordPayload {
        /**
         * Class id and timestamp are captured when the payload is constructed, not when it is
         * encoded.
         */
        public long classId = NetworkState.getClassId();
        // 请求上送时间(秒)
        public long timestamp = System.currentTimeMillis() / 1000;
        public String text = "";
        // 数据包版本号，默认传1
        public byte version = 1;
        // 数据记录数量
        public int itemCount;

        public List<RecordItem> items;

        public int mode;
    }

    public static class RecordItem {
        public int idHigh;
        public int idLow;

        public int dataLength;
        public byte[] data;
    }
}
