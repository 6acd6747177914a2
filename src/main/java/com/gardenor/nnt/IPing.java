/*
 * Wraps a native ping run created from a PingParam and a ping result handler. start and stop
 * control it and isRunning reports its state, and each call forwards the stored address.
 */
package com.gardenor.nnt;

public class IPing {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IPing(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IPing obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_IPing(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public static IPing createPing(PingParam param, IPingResultHandler handler) {
    long cPtr = NETTOOLJNI.IPing_createPing(PingParam.getCPtr(param), param, 
        IPingResultHandler.getCPtr(handler), handler);
    // Created without ownership, so delete() clears the address but leaves the native ping object
    // alone; a 0 address gives null.
    return (cPtr == 0) ? null : new IPing(cPtr,false);
  }
  
  public void start() {
    NETTOOLJNI.IPing_start(swigCPtr, this);
  }
  
  public void stop() {
    NETTOOLJNI.IPing_stop(swigCPtr, this);
  }
  
  public boolean isRunning() {
    return NETTOOLJNI.IPing_isRunning(swigCPtr, this);
  }

}
