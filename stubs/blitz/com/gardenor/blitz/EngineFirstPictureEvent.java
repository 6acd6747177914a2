/*
 * Stand-in for the native media SDK (engine "ACME": Blitz and Agora-like SDKs behind one
 * MediaEngine), which can't be had here. See SimulatorEngineImpl for what the engine does.
 */
package com.gardenor.blitz;

public class EngineFirstPictureEvent extends EngineEvent {
    private final String userId;

    public EngineFirstPictureEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
