/*
 * Stand-in for the WebRTC classes the media SDK relocates into com.gardenor.blitz.webrtc (part of
 * the native SDK that can't be had here).
 */
package com.gardenor.blitz.webrtc;

/** Holds the one Loggable the SDK's log lines go to, and its lowest severity. */
public class Logging {
    public enum Severity {
        LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE
    }

    private static Loggable loggable;
    private static Severity minSeverity = Severity.LS_NONE;

    public static synchronized void injectLoggable(Loggable injected, Severity severity) {
        loggable = injected;
        minSeverity = severity;
    }

    public static synchronized void deleteInjectedLoggable() {
        loggable = null;
    }
}
