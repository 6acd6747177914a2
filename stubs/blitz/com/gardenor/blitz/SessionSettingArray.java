/*
 * Stand-in for the native media SDK (engine "ACME": Blitz and Agora-like SDKs behind one
 * MediaEngine), which can't be had here. See SimulatorEngineImpl for what the engine does.
 */
package com.gardenor.blitz;

import java.util.ArrayList;
import java.util.List;

public class SessionSettingArray {
    final List<Setting> settings = new ArrayList<>();

    public void add(Setting setting) {
        settings.add(setting);
    }
}
