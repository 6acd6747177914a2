/*
 * The classroom socket's wire format, for the stand-in server and student client: a 40-byte
 * big-endian header (flag 0xEA67, size, sequence, packet type, command, session type, offline
 * action, crypt type, key index, timeout, source, target, reserved), the AES body and a 0xEB tail.
 * The body key is the app's own (app.util.AesCipher), as the protocol needs.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import app.util.AesCipher;

public final class Wire {

    /** One received frame: command, source id and the decrypted body (empty when none). */
    public static final class Frame {
        public final int cmd;
        public final long source;
        public final byte[] body;

        Frame(int cmd, long source, byte[] body) {
            this.cmd = cmd;
            this.source = source;
            this.body = body;
        }

        public Reader reader() {
            return new Reader(body);
        }

        @Override
        public String toString() {
            return "0x" + Integer.toHexString(cmd) + " from " + source + " (" + body.length + " bytes)";
        }
    }

    /** Reads one whole frame; null at end of stream. */
    public static Frame read(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        byte[] head = new byte[6];
        try {
            in.readFully(head);
        } catch (java.io.EOFException e) {
            return null;
        }
        int size = ByteBuffer.wrap(head, 2, 4).getInt();
        byte[] rest = new byte[size - 6];
        in.readFully(rest);
        ByteBuffer header = ByteBuffer.wrap(rest);
        header.position(11 - 6);
        int cmd = header.getInt();
        header.position(22 - 6);
        long source = header.getLong();
        int bodyLength = size - 41;
        byte[] body = new byte[0];
        if (bodyLength > 0) {
            byte[] cipher = new byte[bodyLength];
            System.arraycopy(rest, 40 - 6, cipher, 0, bodyLength);
            body = AesCipher.decrypt(cipher);
        }
        return new Frame(cmd, source, body);
    }

    /** A whole frame with the body encrypted; a null body makes a 41-byte frame. */
    public static byte[] frame(int cmd, long source, byte[] plainBody) {
        byte[] body = plainBody == null ? new byte[0] : AesCipher.encrypt(plainBody);
        ByteBuffer buffer = ByteBuffer.allocate(40 + body.length + 1);
        buffer.putShort((short) 0xEA67).putInt(40 + body.length + 1).putInt(0).put((byte) 2).putInt(cmd)
                .put((byte) 0).put((byte) 0).put((byte) 2).putShort((short) 0).putShort((short) 15)
                .putLong(source).putLong(0).putShort((short) 0);
        buffer.put(body).put((byte) 0xEB);
        return buffer.array();
    }

    public static void send(OutputStream out, int cmd, long source, byte[] plainBody) throws IOException {
        synchronized (out) {
            out.write(frame(cmd, source, plainBody));
            out.flush();
        }
    }

    /** Big-endian body builder; strings are a length that counts a trailing NUL, the bytes, NUL. */
    public static final class Body {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        public Body i8(int v) {
            bytes.write(v);
            return this;
        }

        public Body i16(int v) {
            return raw(ByteBuffer.allocate(2).putShort((short) v).array());
        }

        public Body i32(int v) {
            return raw(ByteBuffer.allocate(4).putInt(v).array());
        }

        public Body i64(long v) {
            return raw(ByteBuffer.allocate(8).putLong(v).array());
        }

        public Body str(String s) {
            byte[] b = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
            return i32(b.length + 1).raw(b).i8(0);
        }

        public Body raw(byte[] b) {
            bytes.write(b, 0, b.length);
            return this;
        }

        public byte[] bytes() {
            return bytes.toByteArray();
        }
    }

    /** Big-endian body reader, the counterpart of Body. */
    public static final class Reader {
        public final ByteBuffer buffer;

        public Reader(byte[] body) {
            buffer = ByteBuffer.wrap(body);
        }

        public int i8() {
            return buffer.get();
        }

        public int i16() {
            return buffer.getShort();
        }

        public int i32() {
            return buffer.getInt();
        }

        public long i64() {
            return buffer.getLong();
        }

        public String str() {
            int length = buffer.getInt();
            byte[] b = new byte[Math.max(0, length - 1)];
            buffer.get(b);
            if (length > 0) buffer.get();
            return new String(b, StandardCharsets.UTF_8);
        }

        public byte[] rest() {
            byte[] b = new byte[buffer.remaining()];
            buffer.get(b);
            return b;
        }
    }
}
