/*
 * Wraps a native server built from a ServerParam, a detect result handler and a report handler.
 * start and stop return the native success flag.
 */
package com.gardenor.nnt;

public class IServer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IServer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IServer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_IServer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public static IServer createServer(ServerParam param, 
      IDetectResultHandler handler, IReportHandler report) {
    // Each handler is passed as its native address followed by its Java reference.
    long cPtr = NETTOOLJNI.IServer_createServer(ServerParam.getCPtr(param), 
        param, IDetectResultHandler.getCPtr(handler), handler,
        IReportHandler.getCPtr(report), report);
    // The server wrapper does not own the native object, so delete() never frees it; a 0 address
    // gives null.
    return (cPtr == 0) ? null : new IServer(cPtr, false);
  }
  
  public boolean start() {
    return NETTOOLJNI.IServer_start(swigCPtr, this);
  }
  
  public boolean stop() {
    return NETTOOLJNI.IServer_stop(swigCPtr, this);
  }
}
