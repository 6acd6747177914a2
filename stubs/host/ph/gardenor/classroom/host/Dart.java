/*
 * Dart's side of the Flutter host stand-in: calls native methods over a channel and waits for
 * the reply, and records (or answers) what native code sends to Dart.
 */
package ph.gardenor.classroom.host;


import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

public final class Dart {
    /** What a call got back: kind is "success", "error" or "notImplemented". */
    public static final class Reply {
        public String kind;
        public Object value;

        @Override
        public String toString() {
            return kind + (value == null ? "" : " " + value);
        }
    }

    private final FlutterView view;
    /** Every call native code sent to Dart, in order. */
    public final List<MethodCall> received = new ArrayList<>();
    private final Map<String, Function<MethodCall, Object>> answers = new HashMap<>();

    public Dart(FlutterView view, String... channels) {
        this.view = view;
        for (String channel : channels) {
            view.setDartHandler(channel, (call, result) -> {
                received.add(call);
                Function<MethodCall, Object> answer = answers.get(call.method);
                if (answer == null) result.notImplemented();
                else result.success(answer.apply(call));
            });
        }
    }

    /** Dart's answer to a method native code calls. */
    public void answer(String method, Function<MethodCall, Object> answer) {
        answers.put(method, answer);
    }

    /** Calls a native method and waits up to timeoutMs for its reply (null if none came). */
    public Reply call(String channel, String method, Object arguments, long timeoutMs) {
        final Reply reply = new Reply();
        view.invokeFromDart(channel, method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.kind = "success";
                reply.value = result;
            }

            @Override
            public void error(String code, String message, Object details) {
                // The error's details argument is dropped here, and code and message are joined
                // into one string; on Flutter's Dart side, a failed call gives a PlatformException
                // that keeps code, message and details apart.
                reply.kind = "error";
                reply.value = code + ": " + message;
            }

            @Override
            public void notImplemented() {
                reply.kind = "notImplemented";
            }
        });
        // Flutter's Dart invokeMethod returns a Future at once, but this call blocks its caller
        // and runs the main looper until a reply comes or the timeout passes.
        long end = System.currentTimeMillis() + timeoutMs;
        while (reply.kind == null && System.currentTimeMillis() < end) {
            idle(20);
        }
        return reply.kind == null ? null : reply;
    }

    /** Runs the main looper's due tasks, then sleeps ms so other threads can work. */
    public static void idle(long ms) {
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
        ShadowLooper.idleMainLooper();
    }
}
