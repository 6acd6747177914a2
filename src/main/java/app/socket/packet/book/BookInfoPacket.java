/*
 * Serializes a book record into a packet body. A caller fills a BookInfo with parse, which reads
 * the header fields and one LocalValue per entry of the JSON data array, then hands it over with
 * setInfo. getBody sizes a buffer with computeSize and writes the fixed header, followed by an id
 * and a string for each entry, before passing the buffer to encrypt. Without an info, the body is
 * empty.
 */
package app.socket.packet.book;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardenor.baseclass.socket.core.PacketWriter;

import app.json.wrapper.JsonWrapper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class BookInfoPacket extends PacketWriter {
    private BookInfo info;

    public void setInfo(BookInfo info) {
        this.info = info;
    }

    @Override
    public byte[] getBody() {
        if (info == null) {
            return new byte[0];
        }
        // The buffer is exactly computeSize bytes, so every field written below must also be
        // counted there.
        ByteBuffer buffer = ByteBuffer.allocate(info.computeSize());
        buffer.putLong(info.cid);
        buffer.putLong(info.textBookId);
        buffer.put(info.textBookType);
        buffer.putInt(info.page);
        buffer.putInt(info.count);
        // The loop runs to count, not items.size(). With no entries, count is zero and the null
        // items list is never touched.
        for (int i = 0; i < info.count; i++) {
            LocalValue value = info.items.get(i);
            buffer.putInt(value.localId);
            writeString(value.value, buffer);
        }
        return encrypt(buffer);
    }

    @Override
    public int getCommandId() {
        return 1245521;
    }

    public static class BookInfo {
        private long cid;
        private long textBookId;
        private byte textBookType;
        private int page;
        private int count;
        private List<LocalValue> items;

        public int computeSize() {
            // The header is an 8-byte cid, an 8-byte book id, a 1-byte type, a 4-byte page and a
            // 4-byte count, 25 bytes in all.
            int bodyLength = 8 + 8 + 1 + 4 + 4;
            for (int i = 0; i < count; i++) {
                bodyLength += items.get(i).computeSize();
            }
            return bodyLength;
        }

        public void parse(JsonWrapper data) {
            cid = data.json.getLong("CID");
            textBookId = data.getInt(0, "textBookID");
            textBookType = (byte) data.getInt(0, "textBookType");
            page = (short) data.getInt(0, "page");
            JSONArray values = data.json.getJSONArray("data");
            // A missing data array gives zero entries and leaves items null. computeSize and
            // getBody both loop only up to count, so they still work.
            int valueSize = values == null ? 0 : values.size();
            for (int i = 0; i < valueSize; i++) {
                if (items == null) {
                    items = new ArrayList<>(valueSize);
                }
                JSONObject value = values.getJSONObject(i);
                LocalValue localValue = new LocalValue();
                localValue.parse(value);
                items.add(localValue);
            }
            count = valueSize;
        }
    }

    public static class LocalValue {
        private int localId;
        private String value;
        private short kind;
        private byte[] extra;

        public int computeSize() {
            // 4 bytes for localId, plus the string as a 4-byte length, its bytes and a terminator
            // byte.
            return 4 + value.getBytes().length + 1 + 4;
        }

        public void parse(JSONObject data) {
            localId = data.getIntValue("localID");
            value = data.getString("value");
        }
    }
}
