/*
 * Wraps a native action client whose address is held in swigCPtr. createActionClient builds it
 * from a ClientParam and a completion handler. The addAction methods queue ping, gateway ping,
 * traceroute, bandwidth and combined tests, each with its own result handler, and start and stop
 * drive the client. Every instance method forwards swigCPtr together with this to NETTOOLJNI.
 */
package com.gardenor.nnt;

public class IActionClient {
  /**
   * Address of the native object; 0 means none or already released, and delete() sets it back to
   * 0.
   */
  private transient long swigCPtr;
  /**
   * True only while this wrapper is responsible for freeing the native object.
   */
  protected transient boolean swigCMemOwn;
  
  protected IActionClient(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IActionClient obj) {
    // A null wrapper maps to address 0, so a null argument reaches native code as 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Lets garbage collection release owned native memory; after an explicit delete() this does
   * nothing because swigCPtr is already 0.
   */
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized so a direct call and the finalizer cannot both free the pointer, and the flag is
   * cleared before the native delete so freeing happens at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_IActionClient(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public static IActionClient createActionClient(ClientParam param,
      com.gardenor.nnt.IActionCompleteHandler handler) {
    long cPtr = NETTOOLJNI.IActionClient_createActionClient(
        ClientParam.getCPtr(param), param, 
        IActionCompleteHandler.getCPtr(handler), handler);
    // The wrapper is created with ownership false, so delete() only drops the address and never
    // frees the native client; a 0 address from native code yields null.
    return (cPtr == 0) ? null : new IActionClient(cPtr,false);
  }
  
  public boolean start() {
    return NETTOOLJNI.IActionClient_start(swigCPtr, this);
  }
  
  public boolean stop() {
    return NETTOOLJNI.IActionClient_stop(swigCPtr, this);
  }
  
  public void addActionTraceRoute(SWIGTYPE_p_std__string address,
      com.gardenor.nnt.ITracerouteResultHandler handler) {
    // The address string crosses as a raw native pointer, and the handler travels as both its
    // native address and its Java reference.
    NETTOOLJNI.IActionClient_addActionTraceRoute(swigCPtr, this, 
        SWIGTYPE_p_std__string.getCPtr(address),
        ITracerouteResultHandler.getCPtr(handler), handler);
  }
  
  public void addActionPing(SWIGTYPE_p_std__string address, int count, 
      int packetSize, IPingResultHandler handler) {
    NETTOOLJNI.IActionClient_addActionPing(swigCPtr, this, 
        SWIGTYPE_p_std__string.getCPtr(address),
        count, packetSize, IPingResultHandler.getCPtr(handler), handler);
  }
  
  public void addActionDoublePing(SWIGTYPE_p_std__string address, 
      int handId, int realId, IPingResultHandler handler) {
    NETTOOLJNI.IActionClient_addActionDoublePing(swigCPtr, this, 
        SWIGTYPE_p_std__string.getCPtr(address), 
        handId, realId, IPingResultHandler.getCPtr(handler), handler);
  }
  
  public void addActionPingGw(int count, int packetSize, int handId, 
      IPingResultHandler handler) {
    NETTOOLJNI.IActionClient_addActionPingGw(swigCPtr, this, 
        count, packetSize, handId, IPingResultHandler.getCPtr(handler), handler);
  }
  
  public void addActionBwTest(SWIGTYPE_p_std__string address, int speed, 
      com.gardenor.nnt.IDetectResultHandler handler) {
    NETTOOLJNI.IActionClient_addActionBwTest(swigCPtr, this, 
        SWIGTYPE_p_std__string.getCPtr(address), 
        speed, IDetectResultHandler.getCPtr(handler), handler);
  }
  
  public void addActionTestPingAndBw(SWIGTYPE_p_std__string address, 
      int count, IDetectResultHandler dHandler, IPingResultHandler pHandler) {
    // Both handlers are passed, detect handler first and then ping handler, each as address plus
    // Java reference.
    NETTOOLJNI.IActionClient_addActionTestPingAndBw(swigCPtr, this, 
        SWIGTYPE_p_std__string.getCPtr(address), 
        count, IDetectResultHandler.getCPtr(dHandler), dHandler, 
        IPingResultHandler.getCPtr(pHandler), pHandler);
  }
    
}
