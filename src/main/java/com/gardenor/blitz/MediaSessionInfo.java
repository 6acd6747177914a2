/*
 * Java handle on a native session-info record holding a user id, token, session id and reserved
 * string; every accessor reads or writes the native copy through ACMEJNI, and delete releases it.
 */
package com.gardenor.blitz;

public class MediaSessionInfo {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    protected MediaSessionInfo(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Maps null to a zero pointer so callers can pass a missing object on to native code.
     */
    protected static long getCPtr(MediaSessionInfo obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * Frees the native record only if this wrapper owns it, clearing ownership first and zeroing
     * the pointer, so repeated calls, including the one from finalize, free it at most once.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                ACMEJNI.delete_MediaSessionInfo(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setUserId(String value) { ACMEJNI.MediaSessionInfo_UserId_set(swigCPtr, this, value); }
    public String getUserId() { return ACMEJNI.MediaSessionInfo_UserId_get(swigCPtr, this); }
    public void setToken(String value) { ACMEJNI.MediaSessionInfo_Token_set(swigCPtr, this, value); }
    public String getToken() { return ACMEJNI.MediaSessionInfo_Token_get(swigCPtr, this); }
    public void setSessionId(String value) { ACMEJNI.MediaSessionInfo_SessionId_set(swigCPtr, this, value); }
    public String getSessionId() { return ACMEJNI.MediaSessionInfo_SessionId_get(swigCPtr, this); }
    public void setReserved(String value) { ACMEJNI.MediaSessionInfo_Reserved_set(swigCPtr, this, value); }
    public String getReserved() { return ACMEJNI.MediaSessionInfo_Reserved_get(swigCPtr, this); }

    public MediaSessionInfo() {
        this(ACMEJNI.new_MediaSessionInfo(), true);
    }

}
