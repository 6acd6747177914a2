/*
 * Java handle on a native media-statistics record: per-stream audio and video statistics arrays
 * plus server round-trip time and uplink and downlink figures for audio and video. Accessors go
 * straight to the native fields through ACMEJNI; the no-argument constructor allocates an owned
 * record, and delete or finalize releases it.
 */
package com.gardenor.blitz;

public class MediaStatistics {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    /**
     * cMemoryOwn decides whether delete frees the native record; wrappers built with false only
     * borrow it.
     */
    protected MediaStatistics(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(MediaStatistics obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * Ownership is cleared before the native delete and the pointer zeroed afterwards, so a second
     * call, e.g. from finalize after an explicit delete, does nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                ACMEJNI.delete_MediaStatistics(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * A null array is sent as a zero pointer through the array's getCPtr.
     */
    public void setAudioStreams(AudioStreamStatisticsArray value) { ACMEJNI.MediaStatistics_AudioStreams_set(swigCPtr, this, AudioStreamStatisticsArray.getCPtr(value), value); }
    /**
     * Wraps the returned native pointer without ownership, so deleting the returned array never
     * frees it; a zero pointer comes back as null.
     */
    public AudioStreamStatisticsArray getAudioStreams() {
        long cPtr = ACMEJNI.MediaStatistics_AudioStreams_get(swigCPtr, this);
        return (cPtr == 0) ? null : new AudioStreamStatisticsArray(cPtr, false);
    }

    public void setVideoStreams(VideoStreamStatisticsArray value) { ACMEJNI.MediaStatistics_VideoStreams_set(swigCPtr, this, VideoStreamStatisticsArray.getCPtr(value), value); }
    public VideoStreamStatisticsArray getVideoStreams() {
        long cPtr = ACMEJNI.MediaStatistics_VideoStreams_get(swigCPtr, this);
        return (cPtr == 0) ? null : new VideoStreamStatisticsArray(cPtr, false);
    }

    /**
     * Each scalar setter and getter pair reads or writes one native int field directly, with
     * nothing cached on the Java side.
     */
    public void setAudioServerRtt(int value) { ACMEJNI.MediaStatistics_AudioServerRtt_set(swigCPtr, this, value); }
    public int getAudioServerRtt() { return ACMEJNI.MediaStatistics_AudioServerRtt_get(swigCPtr, this); }
    public void setAudioServerUpPlr(int value) { ACMEJNI.MediaStatistics_AudioServerUpPlr_set(swigCPtr, this, value); }
    public int getAudioServerUpPlr() { return ACMEJNI.MediaStatistics_AudioServerUpPlr_get(swigCPtr, this); }
    public void setAudioServerDownPlr(int value) { ACMEJNI.MediaStatistics_AudioServerDownPlr_set(swigCPtr, this, value); }
    public int getAudioServerDownPlr() { return ACMEJNI.MediaStatistics_AudioServerDownPlr_get(swigCPtr, this); }
    public void setVideoServerRtt(int value) { ACMEJNI.MediaStatistics_VideoServerRtt_set(swigCPtr, this, value); }
    public int getVideoServerRtt() { return ACMEJNI.MediaStatistics_VideoServerRtt_get(swigCPtr, this); }
    public void setVideoServerUpPlr(int value) { ACMEJNI.MediaStatistics_VideoServerUpPlr_set(swigCPtr, this, value); }
    public int getVideoServerUpPlr() { return ACMEJNI.MediaStatistics_VideoServerUpPlr_get(swigCPtr, this); }
    public void setVideoServerDownPlr(int value) { ACMEJNI.MediaStatistics_VideoServerDownPlr_set(swigCPtr, this, value); }
    public int getVideoServerDownPlr() { return ACMEJNI.MediaStatistics_VideoServerDownPlr_get(swigCPtr, this); }

    public MediaStatistics() {
        this(ACMEJNI.new_MediaStatistics(), true);
    }

}
