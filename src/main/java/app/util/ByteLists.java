/*
 * Converts between byte arrays and lists of boxed Byte, and gives size and emptiness checks that
 * accept null. A null array or list counts as having zero elements, so toByteList(null) returns an
 * empty list and toByteArray(null) returns an empty array.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 字节列表工具类
 */
public class ByteLists {

    public static List<Byte> toByteList(final byte[] bytes) {
        final int byteSize = bytes == null ? 0 : bytes.length;

        List<Byte> list = new ArrayList<Byte>();
        for (int i = 0; i < byteSize; i++) {
            list.add(Byte.valueOf(bytes[i]));
        }
        return list;
    }

    public static boolean isEmpty(List<?> list) {
        return (list == null || list.size() == 0);
    }

    public static byte[] toByteArray(List<Byte> byteList) {
        final int listSize = byteList == null ? 0 : byteList.size();
        final byte[] bytes = new byte[listSize];

        for (int i = 0; i < listSize; i++) {
            bytes[i] = byteList.get(i).byteValue();
        }

        return bytes;
    }

    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
