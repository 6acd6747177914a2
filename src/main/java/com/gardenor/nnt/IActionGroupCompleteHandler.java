/*
 * Receives the grouped outcome for one address in a single onComplete call: two ping results, a
 * traceroute result and a detect result. The public constructor allocates and owns a native object
 * and connects it for callbacks. The protected constructor wraps an existing address with the
 * given ownership.
 */
package com.gardenor.nnt;

public class IActionGroupCompleteHandler {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IActionGroupCompleteHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IActionGroupCompleteHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_IActionGroupCompleteHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void onComplete(SWIGTYPE_p_std__string address, PingResult pingResult, 
      PingResult pingResult2, TracerouteResult routerResult, 
      DetectResult detectResult) {
    // Each result is forwarded as its native address and its Java reference, and a null result
    // becomes address 0 through its getCPtr.
    NETTOOLJNI.IActionGroupCompleteHandler_onComplete(swigCPtr, this, 
        SWIGTYPE_p_std__string.getCPtr(address), 
        PingResult.getCPtr(pingResult), pingResult,
        PingResult.getCPtr(pingResult2), pingResult2,
        TracerouteResult.getCPtr(routerResult), routerResult,
        DetectResult.getCPtr(detectResult), detectResult);
  }
  
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    // Java gives up freeing the native object, so a later delete() or finalization only clears the
    // address.
    swigCMemOwn = false;
    NETTOOLJNI.IActionGroupCompleteHandler_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    // Java takes back responsibility, so a later delete() or finalization frees the native object.
    swigCMemOwn = true;
    NETTOOLJNI.IActionGroupCompleteHandler_change_ownership(this, swigCPtr, true);
  }
  
  public IActionGroupCompleteHandler() {
    this(NETTOOLJNI.new_IActionGroupCompleteHandler(), true);
    NETTOOLJNI.IActionGroupCompleteHandler_director_connect(this, swigCPtr, 
        swigCMemOwn, true);
  }

}
