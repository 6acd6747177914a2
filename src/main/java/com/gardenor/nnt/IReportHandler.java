/*
 * Callback object that IServer.createServer passes to native code, which delivers reports as a
 * string through onReport. Wiring and ownership follow the other handlers: the public constructor
 * allocates, owns and connects a native counterpart.
 */
package com.gardenor.nnt;

public class IReportHandler {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * Wraps an existing native address, and cMemoryOwn decides whether delete() frees it.
   */
  protected IReportHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IReportHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_IReportHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void onReport(String from) {
    // The string is passed as a Java String, and the JNI layer converts it.
    NETTOOLJNI.IReportHandler_onReport(swigCPtr, this, from);
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    NETTOOLJNI.IReportHandler_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    NETTOOLJNI.IReportHandler_change_ownership(this, swigCPtr, true);
  }

  public IReportHandler() {
    // Allocates an owned native object first, so the connect call below has a valid swigCPtr.
    this(NETTOOLJNI.new_IReportHandler(), true);
    NETTOOLJNI.IReportHandler_director_connect(this, swigCPtr, 
        swigCMemOwn, true);
  }

}
