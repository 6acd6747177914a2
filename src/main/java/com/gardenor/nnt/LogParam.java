/*
 * Holds log settings (path, file count, file size and level) behind a handle. Each property is
 * read and written straight through NETTOOLJNI, so no value is cached in Java.
 * NNTLogger.startLogService takes a filled-in instance.
 */
package com.gardenor.nnt;

public class LogParam {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected LogParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LogParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * After delete the handle is 0, and every getter and setter then passes 0 to NETTOOLJNI.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_LogParam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The string is handed on unchanged; nothing here checks for null or an empty path.
   */
  public void setLogPath(String value) {
    NETTOOLJNI.LogParam_logPath_set(swigCPtr, this, value);
  }

  public String getLogPath() {
    return NETTOOLJNI.LogParam_logPath_get(swigCPtr, this);
  }

  public void setLogFileNumber(int value) {
    NETTOOLJNI.LogParam_logFileNumber_set(swigCPtr, this, value);
  }

  public int getLogFileNumber() {
    return NETTOOLJNI.LogParam_logFileNumber_get(swigCPtr, this);
  }

  public void setLogFileSize(int value) {
    NETTOOLJNI.LogParam_logFileSize_set(swigCPtr, this, value);
  }

  public int getLogFileSize() {
    return NETTOOLJNI.LogParam_logFileSize_get(swigCPtr, this);
  }

  public void setLogLevel(int value) {
    NETTOOLJNI.LogParam_logLevel_set(swigCPtr, this, value);
  }

  public int getLogLevel() {
    return NETTOOLJNI.LogParam_logLevel_get(swigCPtr, this);
  }

  public LogParam() {
    this(NETTOOLJNI.new_LogParam(), true);
  }

}
