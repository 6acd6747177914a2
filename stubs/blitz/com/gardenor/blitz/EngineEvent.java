/*
 * Stand-in for the native media SDK (engine "ACME": Blitz and Agora-like SDKs behind one
 * MediaEngine), which can't be had here. See SimulatorEngineImpl for what the engine does.
 */
package com.gardenor.blitz;

/** An event the engine reports to its EngineEventHandler. */
public class EngineEvent {
    static long getCPtr(EngineEvent event) {
        return 0;
    }
}
