/*
 * Stand-in for the native media SDK (engine "ACME": Blitz and Agora-like SDKs behind one
 * MediaEngine), which can't be had here. See SimulatorEngineImpl for what the engine does.
 */
package com.gardenor.blitz;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoArray {
    private final List<DeviceInfo> devices = new ArrayList<>();

    public long size() {
        return devices.size();
    }

    public DeviceInfo get(int i) {
        return devices.get(i);
    }

    public void add(DeviceInfo device) {
        devices.add(device);
    }
}
