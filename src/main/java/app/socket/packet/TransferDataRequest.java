/*
 * Encodes the forward request for command 0x1300E0. The body is the source uid and sub-cid longs,
 * a broadcast type byte, and three count-prefixed lists (two of longs, one of shorts). The text
 * and extText strings follow, written through the base writeString. The buffer is fixed at
 * encodedLength, so a put beyond it throws BufferOverflowException.
 */
package app.socket.packet;

import com.gardenor.baseclass.socket.core.PacketWriter;

import net.calnovan.StringWireSize;
import app.util.ByteLists;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 转发透传数据信令
 */
public class TransferDataRequest extends PacketWriter {

    public static class Body {
        public long sourceUid;
        public long sourceSubCid;
        public byte broadcastType;
        public List<Long> ids;
        public List<Long> extraIds;
        public List<Short> shortIds;
        public String text;         //转发内容
        public String extText;

        /**
         * Example: 2 ids, 1 extra id and 3 short ids give 8 + 8 + 1 + 4 + 16 + 4 + 8 + 4 + 6 = 59
         * bytes, plus the two sizes from StringWireSize.
         */
        public int encodedLength() {
            return 8 + 8 + 1 + 4+ ByteLists.size(ids) * 8 + 4 + ByteLists.size(extraIds) * 8 + 4 + ByteLists.size(shortIds)*2
                    + StringWireSize.byteLength(text)
                    + StringWireSize.byteLength(extText);
        }
    }

    private Body body;

    public void setBody(Body body) {
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        if (body == null) {
            return null;
        }
        ByteBuffer payload = ByteBuffer.allocate(body.encodedLength());
        payload.putLong(body.sourceUid);
        payload.putLong(body.sourceSubCid);
        payload.put(body.broadcastType);

        // The same ByteLists.size value serves as the count prefix and the loop bound, matching
        // the term in encodedLength.
        int size = ByteLists.size(body.ids);
        payload.putInt(size);
        for (int i = 0; i < size; i++) {
            payload.putLong(body.ids.get(i));
        }

        int extSize = ByteLists.size(body.extraIds);
        payload.putInt(extSize);
        for (int i = 0; i < extSize; i++) {
            payload.putLong(body.extraIds.get(i));
        }

        // Short entries take 2 bytes each, against 8 for the two long lists.
        int shotSize = ByteLists.size(body.shortIds);
        payload.putInt(shotSize);
        for (int i = 0; i < shotSize; i++) {
            payload.putShort(body.shortIds.get(i));
        }

        // The strings follow the lists, text before extText; the response decoder reads its two
        // strings in that same order.
        writeString(body.text, payload);
        writeString(body.extText, payload);

        return encrypt(payload);
    }

    @Override
    public int getCommandId() {
        return 0x1300E0;
    }
}
