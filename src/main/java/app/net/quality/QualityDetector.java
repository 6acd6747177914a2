/*
 * Runs one network-quality detection through the nnt client and returns a summary to Flutter
 * through the stored MethodChannel.Result. start configures and starts an IClient with the
 * listener registered; onStatInfo keeps running minimum and maximum bandwidths for send and
 * receive, and the first onResult or onError stops the client and packs the level and those bounds
 * into a map. The map is sent to a main-looper handler and passed to result.success in onMessage,
 * so result must be set before a detection finishes.
 */
package app.net.quality;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.gardenor.nnt.ClientParam;
import com.gardenor.nnt.DetectResult;
import com.gardenor.nnt.DetectResultDetail;
import com.gardenor.nnt.DetectResultDetailArray;
import com.gardenor.nnt.DetectResultListernerCenter;
import com.gardenor.nnt.ErrorCode;
import com.gardenor.nnt.IClient;
import com.gardenor.nnt.IDetectResultListener;
import com.gardenor.nnt.LogParam;
import com.gardenor.nnt.NNTLogger;

import app.util.ParseUtils;
import app.util.WeakHandler;

import io.flutter.plugin.common.MethodChannel;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public final class QualityDetector implements WeakHandler.MessageListener {
    private static final String DEFAULT_SERVER_IP = "203.0.113.10";
    private static final int DEFAULT_SERVER_PORT = 5000;
    private static final int LEVEL_1 = 1;
    private static final int LEVEL_2 = 2;
    private static final int LEVEL_3 = 3;
    private static final int LEVEL_4 = 4;
    private static final int MAX_QUALITY_LEVEL = 5;
    private static final int MSG_ERROR = 10002;
    private static final int MSG_RESULT = 10001;
    private static final String TAG = "QualityDetector";
    private IClient client;
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    private boolean started = false;
    public MethodChannel.Result result = null;
    /**
     * Min fields use -1 as "no sample yet" and max fields start at -1 so the first non-negative
     * sample wins; neither start nor stop resets them, so the bounds carry over between runs.
     */
    private long minRealSend = -1;
    private long maxRealSend = -1;
    private long minSetSend = -1;
    private long maxSetSend = -1;
    private long minRealRecv = -1;
    private long maxRealRecv = -1;
    private long minSetRecv = -1;
    private long maxSetRecv = -1;
    private final IDetectResultListener listener = new IDetectResultListener() {
        @Override
        public void onError(BigInteger userId, ErrorCode errorCode) {
            stop();
            String resultStr = "userId: " + userId.toString() + " errorCode: " + errorCode;
            Log.i(TAG, resultStr);
            // Errors report the top level, 5, together with whatever bandwidth bounds were
            // collected.
            notifyResult(MAX_QUALITY_LEVEL, MSG_ERROR);
        }

        @Override
        public void onResult(DetectResult result, DetectResultDetailArray arraySend, DetectResultDetailArray arrayRecv) {
            stop();
            String resultStr = "result: " + result.getUserName() + " SendQualityLevel: " + result.getSendQualityLevel() + " RecvQualityLevel: " + result.getRecvQualityLevel();
            Log.i(TAG, resultStr);
            // Effectively the smaller of the two levels, with 5 kept only when both are 5: send 3
            // and receive 5 give 3.
            long level = (result.getSendQualityLevel() != MAX_QUALITY_LEVEL || result.getRecvQualityLevel() != MAX_QUALITY_LEVEL) ? Math.min(result.getSendQualityLevel(), result.getRecvQualityLevel()) : MAX_QUALITY_LEVEL;
            notifyResult(level, MSG_RESULT);
        }

        @Override
        public void onStatInfo(long endpointId, DetectResultDetail statInfo, boolean Send) {
            String result = "endpointId: " + endpointId + " isSend: " + Send;
            Log.i(TAG, result);
            long realSend = statInfo.getBandwidth();
            long setSend = statInfo.getSetBandwidth();
            Log.i(TAG, "getBandwidth=" + statInfo.getBandwidth());
            Log.i(TAG, "getSetBandwidth=" + statInfo.getSetBandwidth());
            if (Send) {
                minRealSend = minRealSend < 0 ? realSend : Math.min(minRealSend, realSend);
                minSetSend = minSetSend < 0 ? setSend : Math.min(minSetSend, setSend);
                maxRealSend = Math.max(maxRealSend, realSend);
                maxSetSend = Math.max(maxSetSend, setSend);
                return;
            }
            // Receive samples update the receive bounds the same way; realSend and setSend here
            // hold the receive-side values.
            minRealRecv = minRealRecv < 0 ? realSend : Math.min(minRealRecv, realSend);
            minSetRecv = minSetRecv < 0 ? setSend : Math.min(minSetRecv, setSend);
            maxRealRecv = Math.max(maxRealRecv, realSend);
            maxSetRecv = Math.max(maxSetRecv, setSend);
        }
    };

    @Override
    public void onMessage(Message msg) {
        // Both outcomes reply through success with the same map shape, so only the level tells an
        // error apart; result must be set by then.
        if (msg.what == MSG_RESULT) {
            this.result.success(msg.obj);
        } else if (msg.what == MSG_ERROR) {
            this.result.success(msg.obj);
        }
    }

    public void start(String userId, String userName, String netkey, String serverIp, String serverPort) {
        if (this.started) {
            return;
        }
        NNTLogger.startLogService(new LogParam());
        ClientParam clientParam = new ClientParam();
        // A userId that does not parse becomes 0; an empty server IP or port falls back to the
        // defaults, and an unparsable port also uses the default.
        clientParam.setUserId(BigInteger.valueOf(ParseUtils.parseLongOr(userId, 0L)));
        clientParam.setNetKey(netkey);
        clientParam.setUserName(userName);
        clientParam.setServerIp(TextUtils.isEmpty(serverIp) ? DEFAULT_SERVER_IP : serverIp);
        clientParam.setServerPort(TextUtils.isEmpty(serverPort) ? DEFAULT_SERVER_PORT : ParseUtils.parseIntOr(serverPort, DEFAULT_SERVER_PORT));
        clientParam.setIsAutoDetect(true);
        // The listener is registered on the shared center before the client that reports through
        // that center is created.
        DetectResultListernerCenter.getInstance().registerListener(this.listener);
        this.client = IClient.createClient(clientParam, DetectResultListernerCenter.getInstance());
        // started follows the client's own start result, so stop does nothing if that start
        // failed.
        this.started = this.client.start();
    }

    public void stop() {
        // Also called from the listener after each result or error, so a finished detection
        // unregisters itself.
        if (!this.started || this.client == null) {
            return;
        }
        this.client.stop();
        this.started = false;
        DetectResultListernerCenter.getInstance().unRegisterListener(this.listener);
    }

    private void notifyResult(long level, int msg) {
        Map<String, Long> map = new HashMap<>();
        map.put("qualifyLevel", level);
        map.put("realMiniSend", toKilobytes(this.minRealSend));
        map.put("realMaxSend", toKilobytes(this.maxRealSend));
        map.put("realMiniReceive", toKilobytes(this.minRealRecv));
        map.put("realMaxReceive", toKilobytes(this.maxRealRecv));
        map.put("miniSend", toKilobytes(this.minSetSend));
        map.put("maxSend", toKilobytes(this.maxSetSend));
        map.put("miniReceive", toKilobytes(this.minSetRecv));
        map.put("maxReceive", toKilobytes(this.maxSetRecv));
        // Sends the map to the main-looper handler, which this object listens to through
        // onMessage.
        Message.obtain(this.handler, msg, map).sendToTarget();
    }

    private long toKilobytes(long bit) {
        // Divides by 8 then 1024 with truncation: 8,388,608 becomes 1,048,576 then 1024, and the
        // -1 of an unset bound becomes 0.
        return (bit / 8) / 1024;
    }
}
