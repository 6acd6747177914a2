/*
 * Stand-in for the native media SDK (engine "ACME": Blitz and Agora-like SDKs behind one
 * MediaEngine), which can't be had here. See SimulatorEngineImpl for what the engine does.
 */
package com.gardenor.blitz;

public class DeviceInfo {
    private final int index;
    private final String displayName;

    public DeviceInfo(int index, String displayName) {
        this.index = index;
        this.displayName = displayName;
    }

    public int getIndex() {
        return index;
    }

    public String getDisplayName() {
        return displayName;
    }
}
