/*
 * Callback object for traceroute progress and results: onDisplay receives a record array and
 * onResult the final TracerouteResult. The public constructor allocates and owns a native
 * counterpart and connects it, so native calls reach Java overrides.
 */
package com.gardenor.nnt;

public class ITracerouteResultHandler {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected ITracerouteResultHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ITracerouteResultHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_ITracerouteResultHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void onDisplay(TracertRecoderArray array) {
    // The array is forwarded as its native address together with its Java reference.
    NETTOOLJNI.ITracerouteResultHandler_onDisplay(swigCPtr, this, 
        TracertRecoderArray.getCPtr(array), array);
  }
  public void onResult(TracerouteResult result) {
    NETTOOLJNI.ITracerouteResultHandler_onResult(swigCPtr, this, 
        TracerouteResult.getCPtr(result), result);
  }
  
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // Java stops owning the native handler, so delete() will only clear the address.
    NETTOOLJNI.ITracerouteResultHandler_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    // Java owns the native handler again, so delete() or finalization frees it.
    NETTOOLJNI.ITracerouteResultHandler_change_ownership(this, swigCPtr, true);
  }
  
  public ITracerouteResultHandler() {
    this(NETTOOLJNI.new_ITracerouteResultHandler(), true);
    NETTOOLJNI.ITracerouteResultHandler_director_connect(this, swigCPtr, 
        swigCMemOwn, true);
  }
}
