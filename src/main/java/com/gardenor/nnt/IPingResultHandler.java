/*
 * Callback object for ping progress and outcomes. onDisplay reports a message, ping id, counts and
 * times; onResult gives a PingResult; onError gives a PingError. The public constructor allocates
 * and owns a native counterpart and connects it, so native calls reach Java overrides. Ping,
 * action and client wrappers pass this object down as both address and reference.
 */
package com.gardenor.nnt;

public class IPingResultHandler {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IPingResultHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IPingResultHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_IPingResultHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void onDisplay(String msg, int pingId, int successCount, 
      int failCount, int totalTime, int avgTime) {
    NETTOOLJNI.IPingResultHandler_onDisplay(swigCPtr, this, msg, pingId, 
        successCount, failCount, totalTime, avgTime);
  }
  public void onResult(PingResult result) {
    NETTOOLJNI.IPingResultHandler_onResult(swigCPtr, this, 
        PingResult.getCPtr(result), result);
  }
  public void onError(PingError error) {
    // The error enum crosses as its integer value, so a null error throws NullPointerException
    // before any native call.
    NETTOOLJNI.IPingResultHandler_onError(swigCPtr, this, error.swigValue());
  }
  
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    // Clearing the flag means delete() and finalization no longer free the native handler.
    swigCMemOwn = false;
    NETTOOLJNI.IPingResultHandler_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    NETTOOLJNI.IPingResultHandler_change_ownership(this, swigCPtr, true);
  }
  
  public IPingResultHandler() {
    this(NETTOOLJNI.new_IPingResultHandler(), true);
    NETTOOLJNI.IPingResultHandler_director_connect(this, swigCPtr, 
        swigCMemOwn, true);
  }

}
