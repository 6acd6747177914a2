/*
 * Callback object for detection events. onResult carries a result and two detail arrays, onError
 * an id and error code, and onStatInfo a time, detail and change flag. The public constructor
 * connects a native counterpart, so native calls to these methods reach a Java subclass override,
 * while the base methods forward to native code. It also exposes a native run loop pointer through
 * get and set.
 */
package com.gardenor.nnt;

import java.math.BigInteger;

public class IDetectResultHandler {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IDetectResultHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IDetectResultHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_IDetectResultHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void onResult(DetectResult result, DetectResultDetailArray detail, 
      DetectResultDetailArray array) {
    NETTOOLJNI.IDetectResultHandler_onResult(swigCPtr, this, 
        DetectResult.getCPtr(result), result,
        DetectResultDetailArray.getCPtr(detail), detail,
        DetectResultDetailArray.getCPtr(array), array);
  }

  public void onError(BigInteger BigInt, ErrorCode code) {
    // The enum crosses as its integer swigValue, so a null code throws NullPointerException before
    // the native call.
    NETTOOLJNI.IDetectResultHandler_onError(swigCPtr, this, BigInt, code.swigValue());
  }
  
  public void onStatInfo(long time, DetectResultDetail detail,
      boolean hasChanged){
    NETTOOLJNI.IDetectResultHandler_onStatInfo(swigCPtr, this, time,
      DetectResultDetail.getCPtr(detail), detail, hasChanged);
  }
  
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    NETTOOLJNI.IDetectResultHandler_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    NETTOOLJNI.IDetectResultHandler_change_ownership(this, swigCPtr, true);
  }
  
  public IDetectResultHandler() {
    this(NETTOOLJNI.new_IDetectResultHandler(), true);
    // Connects after allocation, so the native object can dispatch its virtual calls to this Java
    // instance.
    NETTOOLJNI.IDetectResultHandler_director_connect(this, swigCPtr, 
        swigCMemOwn, true);
  }
  
  public SWIGTYPE_p_BOOAT__RunLoop get_processRunLoop() {
    long cPtr = NETTOOLJNI.IDetectResultHandler__processRunLoop_get(swigCPtr, 
        this);
    // Each call builds a new non-owning wrapper around the stored address, or returns null when it
    // is 0.
    return (cPtr == 0) ? null : new SWIGTYPE_p_BOOAT__RunLoop(cPtr, false);
  }

  public void set_processRunLoop(SWIGTYPE_p_BOOAT__RunLoop value) {
    // Only the address of value is handed to native code; the Java wrapper object is not passed
    // along.
    NETTOOLJNI.IDetectResultHandler__processRunLoop_set(swigCPtr, this, 
        SWIGTYPE_p_BOOAT__RunLoop.getCPtr(value));
  }

}
