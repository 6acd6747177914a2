/*
 * Stand-in for the native media SDK (engine "ACME": Blitz and Agora-like SDKs behind one
 * MediaEngine), which can't be had here. See SimulatorEngineImpl for what the engine does.
 */
package com.gardenor.blitz;

public enum SessionState {
    SESSION_STATE_NONE, SESSION_STATE_LOGINING, SESSION_STATE_ENTERED, SESSION_STATE_LEAVE, SESSION_STATE_ERROR
}
