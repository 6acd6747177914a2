/*
 * Stand-in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger (the engine is not
 * served by any registry here). Messages travel in-process as MethodCall objects, with no codec.
 */
package io.flutter.plugin.common;

/**
 * Flutter's send takes a ByteBuffer and a BinaryReply instead.
 */
public interface BinaryMessenger {

    /** Delivers a call to the other side of the channel; the reply arrives through reply. */
    void send(String channel, MethodCall call, MethodChannel.Result reply);

    /** Sets (or clears, with null) the handler for calls arriving on this side of the channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
