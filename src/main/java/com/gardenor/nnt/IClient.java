/*
 * Wraps a native client that reports detection results to a plain Java listener. createClient
 * adapts the listener into a detect handler through DetectResultHandlerWrapper, keeps it in a
 * static field and passes it to native code. start, stop, kill, isStopped and reportInfo forward
 * to the native client through the stored address.
 */
package com.gardenor.nnt;

public class IClient {
  // Holds a reference to the handler passed to native code
  private static DetectResultHandlerWrapper wrapper = null;
  
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IClient(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IClient obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_IClient(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static IClient createClient(ClientParam param, 
      IDetectResultListener listener) {
    // Replaces the static field, so only the wrapper from the most recent createClient call is
    // referenced here.
    wrapper = new DetectResultHandlerWrapper(listener);
    long cPtr = NETTOOLJNI.IClient_createClient(ClientParam.getCPtr(param), 
        param, IDetectResultHandler.getCPtr(wrapper), wrapper);
    // The client is created without ownership, so delete() never frees the native object; a 0
    // address gives null.
    return (cPtr == 0) ? null : new IClient(cPtr, false);
  }
  
  public boolean start() {
    return NETTOOLJNI.IClient_start(swigCPtr, this);
  }
  
  public boolean stop() {
    return NETTOOLJNI.IClient_stop(swigCPtr, this);
  }
  
  public boolean kill() {
    return NETTOOLJNI.IClient_kill(swigCPtr, this);
  }
  
  public boolean isStopped() {
    return NETTOOLJNI.IClient_isStopped(swigCPtr, this);
  }
  
  public void reportInfo(String info) {
    NETTOOLJNI.IClient_reportInfo(swigCPtr, this, info);
  }

}
