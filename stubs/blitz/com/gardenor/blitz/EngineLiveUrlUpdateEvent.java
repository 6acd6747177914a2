/*
 * Stand-in for the native media SDK (engine "ACME": Blitz and Agora-like SDKs behind one
 * MediaEngine), which can't be had here. See SimulatorEngineImpl for what the engine does.
 */
package com.gardenor.blitz;

public class EngineLiveUrlUpdateEvent extends EngineEvent {
    private final String url;

    public EngineLiveUrlUpdateEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
