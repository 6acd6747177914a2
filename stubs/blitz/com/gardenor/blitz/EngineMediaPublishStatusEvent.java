/*
 * Stand-in for the native media SDK (engine "ACME": Blitz and Agora-like SDKs behind one
 * MediaEngine), which can't be had here. See SimulatorEngineImpl for what the engine does.
 */
package com.gardenor.blitz;

public class EngineMediaPublishStatusEvent extends EngineEvent {
    private final String userId;
    private final MediaType type;
    private final MediaPublishStatus action;
    private final boolean actv;

    public EngineMediaPublishStatusEvent(String userId, MediaType type, MediaPublishStatus action, boolean actv) {
        this.userId = userId;
        this.type = type;
        this.action = action;
        this.actv = actv;
    }

    public String getUserId() {
        return userId;
    }

    public MediaType getType() {
        return type;
    }

    public MediaPublishStatus getAction() {
        return action;
    }

    public boolean getActv() {
        return actv;
    }
}
