package com.shockwave.pdfium.pdfviewer.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Useful methods for working with Arrays
 */
public class ArrayUtils {
    private ArrayUtils() {
        // No instances
    }

    /**
     * Output content of the given array
     */
    public static String arrayToString(int[] array) {
        StringBuilder buff = new StringBuilder();
        buff.append("[");
        int N = array.length;
        for (int i = 0; i < N; ++i) {
            buff.append(array[i]);
            if (i != N - 1) {
                buff.append(",");
            }
        }
        buff.append("]");
        return buff.toString();
    }

    /**
     * This method returns an array of indexes to the corresponding ranges of equal consecutive
     * elements in the input array.
     *
     * For example:
     * [0 5 5 5 8 3 3]
     * -> [0 1 1 1 2 3 3]
     */
    public static int[] calculateIndexesInDuplicateArray(int[] array) {
        int[] result = new int[array.length];
        // An empty input returns an empty array here, because result[0] below would throw on a
        // zero-length array.
        if (array.length == 0) {
            return result;
        }

        int index = 0;
        result[0] = index;

        int N = array.length;
        for (int i = 1; i < N; i++) {
            // Only neighbours are compared, so equal values that are not adjacent get different
            // indexes: [3 5 3] -> [0 1 2].
            if (array[i] != array[i - 1]) {
                index++;
            }
            result[i] = index;
        }

        return result;
    }

    /**
     * Return new array of elements without consecutive duplicated values
     */
    public static int[] deleteDuplicatedPages(int[] array) {
        List<Integer> result = new ArrayList<Integer>();
        // Only consecutive repeats are dropped: [1 1 2 1] -> [1 2 1]. A leading -1 would also be
        // dropped.
        int last = -1; //Note: there is no page [-1]
        for (Integer item : array) {
            if (last != item) {
                result.add(item);
            }
            last = item;
        }
        int[] ret = new int[result.size()];
        for (int i = 0; i < result.size(); i++) {
            ret[i] = result.get(i);
        }
        return ret;
    }
}
