package e.j.b.e.network;

import blitz.wrapper.TeaUidUtil;
import app.util.ParseUtils;

public class NetworkState {

    public volatile static String networkName = "";

    public volatile static int netType;

    /**
     * Each field is volatile on its own, but pairs read together, as in the mixes below, are not
     * read atomically.
     */
    public static volatile boolean weakNet;

    private static volatile long rxBytes;

    private static volatile long txBytes;

    private static volatile long totalBytes;

    /**
     * Starts at 1, not 0, until setLastTime is called.
     */
    private static volatile long lastTime = 1L;

    private static volatile String tag = "";

    public static void setTag(final String tag) {
        NetworkState.tag = tag;
    }

    public static void setRxBytes(final long rxBytes) {
        NetworkState.rxBytes = rxBytes;
    }

    // txBytes shifted into the top byte, combined with totalBytes
    public static long getTotalBytes() {
        // The shift keeps only the low 8 bits of txBytes, in bits 56..63. The OR merges them with
        // any high bits of totalBytes. For example, txBytes 3 gives 0x0300000000000000.
        return totalBytes | txBytes << 56;
    }

    public static void setLastTime(final long lastTime) {
        NetworkState.lastTime = lastTime;
    }

    public static String getRxBytesText() {
        return String.valueOf(rxBytes);
    }

    public static long getTxBytes() {
        return txBytes;
    }

    public static String getTag() {
        return tag;
    }

    public static long getRxTxMix() {
        // With a shift of 27, any rxBytes bits at 27 or above overlap txBytes and are ORed
        // together.
        return rxBytes | txBytes << 27;
    }

    public static long getTxRxMix() {
        return rxBytes | txBytes << 56;
    }

    public static void setTxBytes(final long txBytes) {
        NetworkState.txBytes = txBytes;
    }

    public static long getLastTime() {
        // Returns the packed value from packUid, not the stored lastTime.
        return TeaUidUtil.packUid(ParseUtils.parseLongOr(networkName, 0L), lastTime);
    }

    public static void setTotalBytes(long totalBytes) {
        NetworkState.totalBytes = totalBytes;
    }

    public static int sampleCount = 1;

    public static byte[] keyBytes = {8, 12};
}
