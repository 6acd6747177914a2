/*
 * Stand-in for the native media SDK (engine "ACME": Blitz and Agora-like SDKs behind one
 * MediaEngine), which can't be had here. See SimulatorEngineImpl for what the engine does.
 */
package com.gardenor.blitz;

public class EngineSpeedMonitorEvent extends EngineEvent {
    private final int videoRtt;
    private final int audioRtt;

    public EngineSpeedMonitorEvent(int videoRtt, int audioRtt) {
        this.videoRtt = videoRtt;
        this.audioRtt = audioRtt;
    }

    public int getVideoRtt() {
        return videoRtt;
    }

    public int getAudioRtt() {
        return audioRtt;
    }
}
