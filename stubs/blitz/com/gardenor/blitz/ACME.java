/*
 * Stand-in for the native media SDK (engine "ACME": Blitz and Agora-like SDKs behind one
 * MediaEngine), which can't be had here. See SimulatorEngineImpl for what the engine does.
 */
package com.gardenor.blitz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The native SDK registry: which SDK ids exist, and the engine of the selected one. */
class ACME {
    private static EngineEventListenerWrapper listener;
    private static final Map<Short, SimulatorEngineImpl> engines = new HashMap<>();
    private static SimulatorEngineImpl current;

    static int Init(EngineEventListenerWrapper wrapper) {
        listener = wrapper;
        return 0;
    }

    static void UnInit() {
        listener = null;
        engines.clear();
        current = null;
    }

    static void SupportedSDKs(UInt8Array array) {
        array.add((short) MediaEngine.BLITZ_SDK_TYPE);
        array.add((short) MediaEngine.AGORA_SDK_TYPE);
    }

    /** 0 for the SDK ids this engine has (8 and 12), -1 otherwise. */
    static int UseSdk(short sdkId) {
        if (sdkId != MediaEngine.BLITZ_SDK_TYPE && sdkId != MediaEngine.AGORA_SDK_TYPE) {
            return -1;
        }
        if (!engines.containsKey(sdkId)) {
            engines.put(sdkId, new SimulatorEngineImpl(sdkId));
        }
        current = engines.get(sdkId);
        current.listener = listener;
        return 0;
    }

    static MediaEngine SDK() {
        return current;
    }
}

/** The SDK's native entry points, kept in Java: objects are handles into one table. */
class ACMEJNI {
    static final boolean CLIB_LOADED = true;
    private static final Map<Long, Map<String, Object>> objects = new HashMap<>();
    private static long nextHandle = 1;

    static synchronized long create() {
        objects.put(nextHandle, new HashMap<>());
        return nextHandle++;
    }

    static synchronized void delete(long handle) {
        objects.remove(handle);
    }

    static synchronized void set(long handle, String field, Object value) {
        Map<String, Object> object = objects.get(handle);
        if (object != null) object.put(field, value);
    }

    static synchronized Object get(long handle, String field, Object missing) {
        Map<String, Object> object = objects.get(handle);
        Object value = object == null ? null : object.get(field);
        return value == null ? missing : value;
    }

    static void MediaEngine_DeleteEvent(long cPtr, EngineEvent event) {
    }

    static void MediaEngine_DeleteTask(long cPtr, EngineTask task) {
    }

    static String MediaEngine_GetVersion() {
        return "acme-standin-1.0";
    }

    static int MediaEngine_Identify() {
        return 1;
    }

    static long new_MediaSessionInfo() {
        return create();
    }

    static void delete_MediaSessionInfo(long cPtr) {
        delete(cPtr);
    }

    static void MediaSessionInfo_UserId_set(long cPtr, MediaSessionInfo self, String v) {
        set(cPtr, "UserId", v);
    }

    static String MediaSessionInfo_UserId_get(long cPtr, MediaSessionInfo self) {
        return (String) get(cPtr, "UserId", "");
    }

    static void MediaSessionInfo_Token_set(long cPtr, MediaSessionInfo self, String v) {
        set(cPtr, "Token", v);
    }

    static String MediaSessionInfo_Token_get(long cPtr, MediaSessionInfo self) {
        return (String) get(cPtr, "Token", "");
    }

    static void MediaSessionInfo_SessionId_set(long cPtr, MediaSessionInfo self, String v) {
        set(cPtr, "SessionId", v);
    }

    static String MediaSessionInfo_SessionId_get(long cPtr, MediaSessionInfo self) {
        return (String) get(cPtr, "SessionId", "");
    }

    static void MediaSessionInfo_Reserved_set(long cPtr, MediaSessionInfo self, String v) {
        set(cPtr, "Reserved", v);
    }

    static String MediaSessionInfo_Reserved_get(long cPtr, MediaSessionInfo self) {
        return (String) get(cPtr, "Reserved", "");
    }

    static long new_MediaStatistics() {
        return create();
    }

    static void delete_MediaStatistics(long cPtr) {
        delete(cPtr);
    }

    static void MediaStatistics_AudioStreams_set(long cPtr, MediaStatistics self, long v, AudioStreamStatisticsArray a) {
        set(cPtr, "AudioStreams", v);
    }

    static long MediaStatistics_AudioStreams_get(long cPtr, MediaStatistics self) {
        return (Long) get(cPtr, "AudioStreams", 0L);
    }

    static void MediaStatistics_VideoStreams_set(long cPtr, MediaStatistics self, long v, VideoStreamStatisticsArray a) {
        set(cPtr, "VideoStreams", v);
    }

    static long MediaStatistics_VideoStreams_get(long cPtr, MediaStatistics self) {
        return (Long) get(cPtr, "VideoStreams", 0L);
    }

    static void MediaStatistics_AudioServerRtt_set(long cPtr, MediaStatistics self, int v) {
        set(cPtr, "AudioServerRtt", v);
    }

    static int MediaStatistics_AudioServerRtt_get(long cPtr, MediaStatistics self) {
        return (Integer) get(cPtr, "AudioServerRtt", 0);
    }

    static void MediaStatistics_AudioServerUpPlr_set(long cPtr, MediaStatistics self, int v) {
        set(cPtr, "AudioServerUpPlr", v);
    }

    static int MediaStatistics_AudioServerUpPlr_get(long cPtr, MediaStatistics self) {
        return (Integer) get(cPtr, "AudioServerUpPlr", 0);
    }

    static void MediaStatistics_AudioServerDownPlr_set(long cPtr, MediaStatistics self, int v) {
        set(cPtr, "AudioServerDownPlr", v);
    }

    static int MediaStatistics_AudioServerDownPlr_get(long cPtr, MediaStatistics self) {
        return (Integer) get(cPtr, "AudioServerDownPlr", 0);
    }

    static void MediaStatistics_VideoServerRtt_set(long cPtr, MediaStatistics self, int v) {
        set(cPtr, "VideoServerRtt", v);
    }

    static int MediaStatistics_VideoServerRtt_get(long cPtr, MediaStatistics self) {
        return (Integer) get(cPtr, "VideoServerRtt", 0);
    }

    static void MediaStatistics_VideoServerUpPlr_set(long cPtr, MediaStatistics self, int v) {
        set(cPtr, "VideoServerUpPlr", v);
    }

    static int MediaStatistics_VideoServerUpPlr_get(long cPtr, MediaStatistics self) {
        return (Integer) get(cPtr, "VideoServerUpPlr", 0);
    }

    static void MediaStatistics_VideoServerDownPlr_set(long cPtr, MediaStatistics self, int v) {
        set(cPtr, "VideoServerDownPlr", v);
    }

    static int MediaStatistics_VideoServerDownPlr_get(long cPtr, MediaStatistics self) {
        return (Integer) get(cPtr, "VideoServerDownPlr", 0);
    }
}

/** Hands the engine's events to the registered handler. */
class EngineEventListenerWrapper {
    final EngineEventHandler handler;

    EngineEventListenerWrapper(EngineEventHandler handler) {
        this.handler = handler;
    }
}

class EngineTask {
    static long getCPtr(EngineTask task) {
        return 0;
    }
}

class UInt8Array {
    final List<Short> values = new ArrayList<>();

    void add(short value) {
        values.add(value);
    }
}

class AudioStreamStatisticsArray {
    private final long cPtr;

    AudioStreamStatisticsArray(long cPtr, boolean own) {
        this.cPtr = cPtr;
    }

    static long getCPtr(AudioStreamStatisticsArray array) {
        return array == null ? 0 : array.cPtr;
    }
}

class VideoStreamStatisticsArray {
    private final long cPtr;

    VideoStreamStatisticsArray(long cPtr, boolean own) {
        this.cPtr = cPtr;
    }

    static long getCPtr(VideoStreamStatisticsArray array) {
        return array == null ? 0 : array.cPtr;
    }
}

// parameter types of engine calls the app never makes
class ProcessingTypes {
}

interface EngineAudioDataCallback {
}

interface EngineVideoProcessCallback {
}

interface EngineRemoteVideoProcessCallback {
}

interface EngineVideoDataCallback {
}

class SdkAutoSwitchThreshold {
}

class VideoType {
}

class SWIGTYPE_p_unsigned_char {
}

class StringArray {
}

class Int32Array {
}
