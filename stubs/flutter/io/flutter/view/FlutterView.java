/*
 * Stand-in for the Flutter engine's v1 io.flutter.view.FlutterView, which renders nothing here.
 * It is the host's side of every channel: native code reaches it as a BinaryMessenger and a
 * TextureRegistry, and the Dart side is played through invokeFromDart (Dart calling a native
 * method and getting its reply) and setDartHandler (Dart receiving what native code sends).
 */
package io.flutter.view;

import android.graphics.SurfaceTexture;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterView implements BinaryMessenger, TextureRegistry {
    private final Map<String, MethodChannel.MethodCallHandler> nativeHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
    private long nextTextureId;

    /** Native to Dart: with no Dart handler on the channel the reply is notImplemented. */
    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        // Runs the Dart handler at once on the calling thread, so the reply comes before send
        // returns, whereas Flutter delivers platform messages asynchronously.
        deliver(dartHandlers.get(channel), call, reply);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        nativeHandlers.put(channel, handler);
    }

    /** Dart's side: receives what native code sends on the channel. */
    public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        dartHandlers.put(channel, handler);
    }

    /** Dart to native: calls the method registered on the channel; the reply arrives on reply. */
    public void invokeFromDart(String channel, String method, Object arguments, MethodChannel.Result reply) {
        deliver(nativeHandlers.get(channel), new MethodCall(method, arguments), reply);
    }

    private static void deliver(MethodChannel.MethodCallHandler handler, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.Result result = reply != null ? reply : new MethodChannel.Result() {
            @Override
            public void success(Object o) {
            }

            @Override
            public void error(String code, String message, Object details) {
            }

            @Override
            public void notImplemented() {
            }
        };
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    @Override
    public SurfaceTextureEntry createSurfaceTexture() {
        final long id = nextTextureId++;
        // Flutter registers the texture with its engine, but this stub registers nothing, so
        // frames drawn into it are never shown.
        final SurfaceTexture texture = new SurfaceTexture((int) id);
        return new SurfaceTextureEntry() {
            @Override
            public SurfaceTexture surfaceTexture() {
                return texture;
            }

            @Override
            public long id() {
                return id;
            }

            @Override
            public void release() {
                texture.release();
            }
        };
    }
}
