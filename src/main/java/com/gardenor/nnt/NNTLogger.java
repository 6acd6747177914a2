/*
 * Wraps an owned logger handle and offers one static entry point that starts logging from a
 * LogParam.
 */
package com.gardenor.nnt;

public class NNTLogger {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NNTLogger(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NNTLogger obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_NNTLogger(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public NNTLogger() {
    this(NETTOOLJNI.new_NNTLogger(), true);
  }

  /**
   * Because the method is static, no NNTLogger instance is needed. getCPtr turns a null param into
   * pointer 0 before the call.
   */
  public static void startLogService(LogParam param) {
    NETTOOLJNI.NNTLogger_startLogService(LogParam.getCPtr(param), param);
  }

}
