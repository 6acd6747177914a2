/*
 * Stand-in for the WebRTC classes the media SDK relocates into com.gardenor.blitz.webrtc (part of
 * the native SDK that can't be had here).
 */
package com.gardenor.blitz.webrtc;

public interface Loggable {
    void onLogMessage(String message, Logging.Severity severity, String tag);
}
