/*
 * Stand-in for the native media SDK (engine "ACME": Blitz and Agora-like SDKs behind one
 * MediaEngine), which can't be had here. See SimulatorEngineImpl for what the engine does.
 */
package com.gardenor.blitz;

public enum VideoRotation {
    VideoRotation_0, VideoRotation_LandscapeLeft, VideoRotation_LandscapeRight
}
