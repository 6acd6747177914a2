/*
 * Stand-in for the WebRTC classes the media SDK relocates into com.gardenor.blitz.webrtc (part of
 * the native SDK that can't be had here).
 */
package com.gardenor.blitz.webrtc;

import android.content.Context;
import android.media.AudioManager;

import java.util.EnumSet;
import java.util.Set;

/** Routes call audio to the speakerphone or the earpiece through Android's AudioManager. */
public class WebRTCAudioManager {
    public enum AudioDevice {
        SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE
    }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final AudioManager audioManager;
    private AudioManagerEvents events;
    private AudioDevice defaultDevice = AudioDevice.SPEAKER_PHONE;

    private WebRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static WebRTCAudioManager create(Context context) {
        return new WebRTCAudioManager(context);
    }

    public void start(AudioManagerEvents events) {
        this.events = events;
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        select(defaultDevice);
    }

    public void stop() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
        events = null;
    }

    public void setDefaultAudioDevice(AudioDevice device) {
        defaultDevice = device;
        select(device);
    }

    private void select(AudioDevice device) {
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        if (events != null) {
            events.onAudioDeviceChanged(device, EnumSet.of(AudioDevice.SPEAKER_PHONE, AudioDevice.EARPIECE));
        }
    }
}
