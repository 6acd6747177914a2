/*
 * Wraps a native traceroute run created from a TracertParam and a traceroute result handler.
 * start, stop and isRunning forward the stored address to native code.
 */
package com.gardenor.nnt;

public class ITraceRoute {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected ITraceRoute(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ITraceRoute obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_ITraceRoute(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public static ITraceRoute createTracert(TracertParam param, 
      ITracerouteResultHandler handler) {
    long cPtr = NETTOOLJNI.ITraceRoute_createTracert(
        TracertParam.getCPtr(param), param, 
        ITracerouteResultHandler.getCPtr(handler), handler);
    // Created without ownership, so delete() clears the address but leaves the native run alone; a
    // 0 address gives null.
    return (cPtr == 0) ? null : new ITraceRoute(cPtr, false);
  }
  
  public void start() {
    NETTOOLJNI.ITraceRoute_start(swigCPtr, this);
  }
  
  public void stop() {
    NETTOOLJNI.ITraceRoute_stop(swigCPtr, this);
  }
  
  public boolean isRunning() {
    return NETTOOLJNI.ITraceRoute_isRunning(swigCPtr, this);
  }
}
