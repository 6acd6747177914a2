/*
 * Writes key/value string pairs after the class id from NetworkState and a 2-byte pair count.
 * getBody first calls computeSize, which sets count from values, then writes each key followed by
 * its value.
 */
package app.socket.packet.pair;

import android.text.TextUtils;

import com.gardenor.baseclass.socket.core.PacketWriter;

import e.j.b.e.network.NetworkState;

import java.nio.ByteBuffer;

public class StringPairPacket extends PacketWriter {
    private StringPairs pairs;

    public void setPairs(StringPairs pairs) {
        this.pairs = pairs;
    }

    @Override
    public byte[] getBody() {
        ByteBuffer buffer = ByteBuffer.allocate(pairs.computeSize());
        buffer.putLong(NetworkState.getClassId());
        // As in the list packet, the count is cast to short, so only its low 16 bits are written.
        buffer.putShort((short) pairs.count);
        for (int i = 0; i < pairs.count; i++) {
            writeString(pairs.keys[i], buffer);
            writeString(pairs.values[i], buffer);
        }
        return encrypt(buffer);
    }

    @Override
    public int getCommandId() {
        return 1245433;
    }

    public static final class StringPairs {
        public String[] keys;
        public String[] values;
        private int count;

        /**
         * Header is an 8-byte value plus a 2-byte count. Each key and value adds a 4-byte length,
         * its text and a terminator, even when empty. Example: "ab"/"xyz" gives 10 + 7 + 8 = 25.
         */
        public int computeSize() {
            // count follows values only, so keys must be at least as long as values. A null values
            // array yields zero pairs, and keys is then not read.
            count = values == null ? 0 : values.length;
            int bodyLength = 8 + 2;
            for (int i = 0; i < count; i++) {
                String key = keys[i];
                String value = values[i];
                bodyLength += 4 + (TextUtils.isEmpty(key) ? 0 : key.getBytes().length) + 1
                        + 4 + (TextUtils.isEmpty(value) ? 0 : value.getBytes().length) + 1;
            }
            return bodyLength;
        }
    }
}
