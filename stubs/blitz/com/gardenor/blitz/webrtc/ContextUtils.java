/*
 * Stand-in for the WebRTC classes the media SDK relocates into com.gardenor.blitz.webrtc (part of
 * the native SDK that can't be had here).
 */
package com.gardenor.blitz.webrtc;

import android.content.Context;

/** Keeps the application context for the SDK. */
public class ContextUtils {
    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
