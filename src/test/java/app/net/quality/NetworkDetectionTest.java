/*
 * Robolectric tests of network_detection_start and network_detection_stop on the teacher channel,
 * run against a DetectionServer on loopback. They cover a full run with its measured rates, a port
 * with no listener, stopping a run midway, and the listener center's dispatch when a listener
 * removes itself. Each test builds MainActivity afresh and talks to it through Dart. The reply map
 * holds a quality level and send and receive rates.
 */
package app.net.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardenor.nnt.DetectResult;
import com.gardenor.nnt.DetectResultDetail;
import com.gardenor.nnt.DetectResultDetailArray;
import com.gardenor.nnt.DetectResultListernerCenter;
import com.gardenor.nnt.ErrorCode;
import com.gardenor.nnt.IDetectResultListener;

import java.math.BigInteger;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ph.gardenor.classroom.MainActivity;
import ph.gardenor.classroom.host.Dart;
import standin.DetectionServer;

/** network_detection_start/stop through the native detection client, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkDetectionTest {
    private static final String CHANNEL = "ph.gardenor.teacher";
    private Dart dart;

    @Before
    public void start() {
        dart = new Dart(Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterView(), CHANNEL);
    }

    /**
     * Every argument is a string, the port included; the server records userId, uuid and userName
     * in its hello line.
     */
    private static Map<String, Object> args(int port) {
        Map<String, Object> args = new HashMap<>();
        args.put("userId", "1001");
        args.put("uuid", "key-1");
        args.put("userName", "Ms. Reyes");
        args.put("ip", "127.0.0.1");
        args.put("port", String.valueOf(port));
        return args;
    }

    @Test
    public void detectionRepliesWithTheQualityMeasuredAgainstTheServer() throws Exception {
        // Port 0 lets the system pick a free port, which server.port() reports.
        DetectionServer server = new DetectionServer(0);
        Dart.Reply reply = dart.call(CHANNEL, "network_detection_start", args(server.port()), 15000);
        Map<?, ?> quality = (Map<?, ?>) reply.value;
        // The client's first line is HELLO followed by userId, uuid and userName from args,
        // separated by spaces.
        assertEquals("HELLO 1001 key-1 Ms. Reyes", server.hellos.get(0));
        // loopback carries every round's rate at once: the best level
        assertEquals(1L, quality.get("qualifyLevel"));
        // the rounds' rates, 256 to 1024 kbit/s, in KB/s
        assertEquals(31L, quality.get("miniSend"));
        // 256 kbit/s is 256000 / 8 = 32000 bytes/s, and 32000 / 1024 = 31.25, truncated to 31;
        // 1024 kbit/s gives 128000 / 1024 = 125.
        assertEquals(125L, quality.get("maxSend"));
        assertEquals(31L, quality.get("miniReceive"));
        assertEquals(125L, quality.get("maxReceive"));
        // Real rates are measured, so only bounds are checked: each minimum is at least 31 and the
        // maximum is not below the minimum.
        assertTrue((Long) quality.get("realMiniSend") >= 31 && (Long) quality.get("realMiniReceive") >= 31);
        assertTrue((Long) quality.get("realMaxSend") >= (Long) quality.get("realMiniSend"));
        server.close();
    }

    @Test
    public void aPortWhereNothingListensGivesTheErrorReply() throws Exception {
        int closed;
        // try-with-resources closes the socket before use, leaving a port that was free a moment
        // ago and now has no listener.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        Map<?, ?> quality = (Map<?, ?>) dart.call(CHANNEL, "network_detection_start", args(closed), 15000).value;
        // Level 5 with zero rates is the error reply, the other end of the scale from level 1.
        assertEquals(5L, quality.get("qualifyLevel"));
        assertEquals(0L, quality.get("maxSend"));
    }

    @Test
    public void stopEndsARunningDetection() throws Exception {
        DetectionServer server = new DetectionServer(0);
        // The 2000 ms server delay keeps detection running past the 300 ms wait, so start returns
        // no reply yet.
        server.delayMs = 2000;
        assertNull(dart.call(CHANNEL, "network_detection_start", args(server.port()), 300));
        // Zero wait: no reply to stop is read.
        dart.call(CHANNEL, "network_detection_stop", null, 0);
        // Polls up to 250 × 20 ms = 5 s until the server has counted the dropped connection.
        for (int i = 0; i < 250 && server.dropped == 0; i++) Dart.idle(20);
        assertEquals(1, server.dropped);
        // stopped, so a new detection runs and replies
        server.delayMs = 0;
        // The new run gets a full reply, so the stop left no detection blocking the next start.
        assertEquals(1L, ((Map<?, ?>) dart.call(CHANNEL, "network_detection_start", args(server.port()), 15000).value)
                .get("qualifyLevel"));
        server.close();
    }

    @Test
    public void aListenerMayUnregisterItselfFromItsCallback() {
        // getInstance returns one shared center, so a listener registered here stays for later
        // tests unless it removes itself, as this one does on error.
        DetectResultListernerCenter center = DetectResultListernerCenter.getInstance();
        center.registerListener(new IDetectResultListener() {
            @Override
            public void onError(BigInteger userId, ErrorCode code) {
                // Unregistering inside the callback changes the listener set while onError is
                // still dispatching to it.
                center.unRegisterListener(this);
            }

            @Override
            public void onResult(DetectResult result, DetectResultDetailArray send, DetectResultDetailArray recv) {
            }

            @Override
            public void onStatInfo(long endpointId, DetectResultDetail detail, boolean send) {
            }
        });
        // There is no assertion: the test passes when this dispatch returns without throwing.
        center.onError(BigInteger.ONE, ErrorCode.ErrorKilled);
    }
}
