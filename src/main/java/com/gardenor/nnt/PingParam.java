/*
 * Ping request settings: target IP, user identity, count, duration, payload size, interval,
 * timeout, and flags for pinging the gateway or using the system ping. Nothing is stored in Java;
 * each getter and setter reads or writes the field behind the owned handle through NETTOOLJNI. Two
 * wrappers sharing one handle therefore see each other's changes.
 */
package com.gardenor.nnt;

public class PingParam {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected PingParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PingParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Releases the handle only if this wrapper owns it. A second call finds swigCPtr at 0 and
   * returns.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_PingParam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The id is carried as a BigInteger, so values beyond Long.MAX_VALUE can be passed without
   * turning negative.
   */
  public void setUserId(java.math.BigInteger value) {
    NETTOOLJNI.PingParam_userId_set(swigCPtr, this, value);
  }

  public java.math.BigInteger getUserId() {
    return NETTOOLJNI.PingParam_userId_get(swigCPtr, this);
  }

  public void setUserName(String value) {
    NETTOOLJNI.PingParam_userName_set(swigCPtr, this, value);
  }

  public String getUserName() {
    return NETTOOLJNI.PingParam_userName_get(swigCPtr, this);
  }

  public void setTargetIp(String value) {
    NETTOOLJNI.PingParam_targetIp_set(swigCPtr, this, value);
  }

  public String getTargetIp() {
    return NETTOOLJNI.PingParam_targetIp_get(swigCPtr, this);
  }

  /**
   * number, duration, dataSize, interval and pingTimeout are plain ints. Java applies no range
   * check, so zero or negative values reach NETTOOLJNI unchanged.
   */
  public void setNumber(int value) {
    NETTOOLJNI.PingParam_number_set(swigCPtr, this, value);
  }

  public int getNumber() {
    return NETTOOLJNI.PingParam_number_get(swigCPtr, this);
  }

  public void setDuration(int value) {
    NETTOOLJNI.PingParam_duration_set(swigCPtr, this, value);
  }

  public int getDuration() {
    return NETTOOLJNI.PingParam_duration_get(swigCPtr, this);
  }

  public void setDataSize(int value) {
    NETTOOLJNI.PingParam_dataSize_set(swigCPtr, this, value);
  }

  public int getDataSize() {
    return NETTOOLJNI.PingParam_dataSize_get(swigCPtr, this);
  }

  public void setInterval(int value) {
    NETTOOLJNI.PingParam_interval_set(swigCPtr, this, value);
  }

  public int getInterval() {
    return NETTOOLJNI.PingParam_interval_get(swigCPtr, this);
  }

  public void setPingTimeout(int value) {
    NETTOOLJNI.PingParam_pingTimeout_set(swigCPtr, this, value);
  }

  public int getPingTimeout() {
    return NETTOOLJNI.PingParam_pingTimeout_get(swigCPtr, this);
  }

  /**
   * The spelling isPingGW here differs from isPingGw in PingResult, so accessors must use each
   * class's own spelling.
   */
  public void setIsPingGW(boolean value) {
    NETTOOLJNI.PingParam_isPingGW_set(swigCPtr, this, value);
  }

  public boolean getIsPingGW() {
    return NETTOOLJNI.PingParam_isPingGW_get(swigCPtr, this);
  }

  public void setSystemPing(boolean value) {
    NETTOOLJNI.PingParam_systemPing_set(swigCPtr, this, value);
  }

  public boolean getSystemPing() {
    return NETTOOLJNI.PingParam_systemPing_get(swigCPtr, this);
  }

  public PingParam() {
    this(NETTOOLJNI.new_PingParam(), true);
  }

}
