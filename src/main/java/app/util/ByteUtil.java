/*
 * Converts short and int values to little-endian byte arrays, and formats bytes as lowercase hex,
 * UTF-8 text or a dotted IPv4 address.
 */
package app.util;

/**
 * 字节转换工具类
 */
public class ByteUtil {

    public static byte[] shortToBytes(short value) {
        int n = value;
        int s = Short.SIZE / Byte.SIZE;
        byte[] buf = new byte[s];
        // Least significant byte first: 0x1234 gives {0x34, 0x12}. Each step keeps only the low 8
        // bits, so the sign bits carried by the shift never reach the output.
        for (int i = 0; i < s; ++i) {
            buf[i] = Integer.valueOf(n & 0xff).byteValue();
            n >>= 8;
        }
        return buf;
    }

    public static byte[] intToBytes(int n) {
        int s = Integer.SIZE / Byte.SIZE;
        byte[] buf = new byte[s];
        for (int i = 0; i < s; ++i) {
            buf[i] = Integer.valueOf(n & 0xff).byteValue();
            n >>= 8;
        }
        return buf;
    }

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder("");
        // A null or empty array returns null, not an empty string.
        if (b == null || b.length <= 0) {
            return null;
        }
        for (int i = 0; i < b.length; i++) {
            int v = b[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Pads single hex digits so that every byte takes two characters: 10 becomes "0a".
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    /** UTF-8 text of the bytes; null for null bytes. */
    public static String bytesToString(byte[] b) {
        return b == null ? null : new String(b, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Dotted IPv4 text, each byte read unsigned. */
    public static String toIpString(Byte b1, Byte b2, Byte b3, Byte b4) {
        // Masking with 0xFF turns a negative byte such as -64 into 192.
        return (b1 & 0xFF) + "." + (b2 & 0xFF) + "." + (b3 & 0xFF) + "." + (b4 & 0xFF);
    }

}
