/*
 * Extends the ping result handler with a native run loop field. This class keeps its own address,
 * while the superclass holds the address converted to the base type.
 */
package com.gardenor.nnt;

public class IActionResultHandler extends IPingResultHandler {
  private transient long swigCPtr;
  
  protected IActionResultHandler(long cPtr, boolean cMemoryOwn) {
    // The superclass gets the upcast address, which can differ from cPtr, so both are stored.
    super(NETTOOLJNI.IActionResultHandler_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IActionResultHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_IActionResultHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs after this class has cleared the shared swigCMemOwn, so the superclass does not free
    // the same object again and only clears its own address.
    super.delete();
  }

  public SWIGTYPE_p_BOOAT__RunLoop get_processRunLoop() {
    long cPtr = NETTOOLJNI.IActionResultHandler__processRunLoop_get(swigCPtr, this);
    // A 0 address yields null, and the returned wrapper does not own the run loop.
    return (cPtr == 0) ? null : new SWIGTYPE_p_BOOAT__RunLoop(cPtr, false);
  }

  public void set_processRunLoop(SWIGTYPE_p_BOOAT__RunLoop value) {
    NETTOOLJNI.IActionResultHandler__processRunLoop_set(swigCPtr, this, 
        SWIGTYPE_p_BOOAT__RunLoop.getCPtr(value));
  }

}
