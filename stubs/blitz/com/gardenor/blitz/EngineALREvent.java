/*
 * Stand-in for the native media SDK (engine "ACME": Blitz and Agora-like SDKs behind one
 * MediaEngine), which can't be had here. See SimulatorEngineImpl for what the engine does.
 */
package com.gardenor.blitz;

public class EngineALREvent extends EngineEvent {
    private final String userId;
    private final int level;

    public EngineALREvent(String userId, int level) {
        this.userId = userId;
        this.level = level;
    }

    public String getUserId() {
        return userId;
    }

    public int getLevel() {
        return level;
    }
}
