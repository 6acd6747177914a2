/*
 * Stand-in for the native media SDK (engine "ACME": Blitz and Agora-like SDKs behind one
 * MediaEngine), which can't be had here. See SimulatorEngineImpl for what the engine does.
 */
package com.gardenor.blitz;

public class EngineSessionStateEvent extends EngineEvent {
    private final SessionState oldState;
    private final SessionState newState;

    public EngineSessionStateEvent(SessionState oldState, SessionState newState) {
        this.oldState = oldState;
        this.newState = newState;
    }

    public SessionState getOldState() {
        return oldState;
    }

    public SessionState getNewState() {
        return newState;
    }
}
