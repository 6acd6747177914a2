/*
 * Callback object for completion of native actions. Constructing it from Java allocates a native
 * counterpart it owns and connects the two, so native calls to onComplete reach a Java subclass
 * override. The ownership methods move the duty of freeing the native object between Java and
 * native code.
 */
package com.gardenor.nnt;

public class IActionCompleteHandler {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IActionCompleteHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IActionCompleteHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_IActionCompleteHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void onComplete() {
    NETTOOLJNI.IActionCompleteHandler_onComplete(swigCPtr, this);
  }
  
  protected void swigDirectorDisconnect() {
    // Ownership is cleared first so that delete() drops the address without freeing native memory.
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    NETTOOLJNI.IActionCompleteHandler_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    NETTOOLJNI.IActionCompleteHandler_change_ownership(this, swigCPtr, true);
  }
  
  public IActionCompleteHandler() {
    this(NETTOOLJNI.new_IActionCompleteHandler(), true);
    // Must run after this(...) has set swigCPtr, because it passes the address and ownership flag
    // to native code.
    NETTOOLJNI.IActionCompleteHandler_director_connect(this, swigCPtr, 
        swigCMemOwn, true);
  }


}
