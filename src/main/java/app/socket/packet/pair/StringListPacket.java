/*
 * Writes a list of strings after the class id from NetworkState and a 2-byte count. getBody calls
 * computeSize first, and that call is what sets count from names. A null names array therefore
 * gives an empty list.
 */
package app.socket.packet.pair;

import android.text.TextUtils;

import com.gardenor.baseclass.socket.core.PacketWriter;

import e.j.b.e.network.NetworkState;

import java.nio.ByteBuffer;

public class StringListPacket extends PacketWriter {
    private StringList items;

    public void setItems(StringList items) {
        this.items = items;
    }

    @Override
    public byte[] getBody() {
        ByteBuffer buffer = ByteBuffer.allocate(items.computeSize());
        buffer.putLong(NetworkState.getClassId());
        // The cast keeps only the low 16 bits of count, while the loop below still writes every
        // name.
        buffer.putShort((short) items.count);
        for (int i = 0; i < items.count; i++) {
            writeString(items.names[i], buffer);
        }
        return encrypt(buffer);
    }

    @Override
    public int getCommandId() {
        return 1245434;
    }

    public static final class StringList {
        public String[] names;
        private int count;

        /**
         * Each name, even an empty one, adds a 4-byte length, its text and one terminator byte.
         * Example: ["abc"] gives 10 + 8 = 18.
         */
        public int computeSize() {
            count = names == null ? 0 : names.length;
            int bodyLength = 8 + 2;
            for (int i = 0; i < count; i++) {
                String name = names[i];
                bodyLength += 4 + (TextUtils.isEmpty(name) ? 0 : name.getBytes().length) + 1;
            }
            return bodyLength;
        }
    }
}
