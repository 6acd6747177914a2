/*
 * Ping outcome fields: error text, target, interval, packet count, loss rate and round-trip
 * statistics (minimum, average, maximum and standard deviation), plus a gateway flag. The values
 * live behind the handle and are fetched on every getter call, so reading a field twice makes two
 * NETTOOLJNI calls.
 */
package com.gardenor.nnt;

public class PingResult {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected PingResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PingResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that delete and finalize cannot both release the handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_PingResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The error is free text; this class holds no PingError code.
   */
  public void setErrorString(String value) {
    NETTOOLJNI.PingResult_errorString_set(swigCPtr, this, value);
  }

  public String getErrorString() {
    return NETTOOLJNI.PingResult_errorString_get(swigCPtr, this);
  }

  public void setTargetIp(String value) {
    NETTOOLJNI.PingResult_targetIp_set(swigCPtr, this, value);
  }

  public String getTargetIp() {
    return NETTOOLJNI.PingResult_targetIp_get(swigCPtr, this);
  }

  public void setInterval(int value) {
    NETTOOLJNI.PingResult_interval_set(swigCPtr, this, value);
  }

  public int getInterval() {
    return NETTOOLJNI.PingResult_interval_get(swigCPtr, this);
  }

  public void setTotalPktNum(int value) {
    NETTOOLJNI.PingResult_totalPktNum_set(swigCPtr, this, value);
  }

  public int getTotalPktNum() {
    return NETTOOLJNI.PingResult_totalPktNum_get(swigCPtr, this);
  }

  /**
   * lostRate and the four round-trip figures are doubles passed through with no rounding or range
   * check in Java.
   */
  public void setLostRate(double value) {
    NETTOOLJNI.PingResult_lostRate_set(swigCPtr, this, value);
  }

  public double getLostRate() {
    return NETTOOLJNI.PingResult_lostRate_get(swigCPtr, this);
  }

  public void setMinRtt(double value) {
    NETTOOLJNI.PingResult_minRtt_set(swigCPtr, this, value);
  }

  public double getMinRtt() {
    return NETTOOLJNI.PingResult_minRtt_get(swigCPtr, this);
  }

  public void setAvrRtt(double value) {
    NETTOOLJNI.PingResult_avrRtt_set(swigCPtr, this, value);
  }

  public double getAvrRtt() {
    return NETTOOLJNI.PingResult_avrRtt_get(swigCPtr, this);
  }

  public void setMaxRtt(double value) {
    NETTOOLJNI.PingResult_maxRtt_set(swigCPtr, this, value);
  }

  public double getMaxRtt() {
    return NETTOOLJNI.PingResult_maxRtt_get(swigCPtr, this);
  }

  public void setStdRtt(double value) {
    NETTOOLJNI.PingResult_stdRtt_set(swigCPtr, this, value);
  }

  public double getStdRtt() {
    return NETTOOLJNI.PingResult_stdRtt_get(swigCPtr, this);
  }

  public void setIsPingGw(boolean value) {
    NETTOOLJNI.PingResult_isPingGw_set(swigCPtr, this, value);
  }

  public boolean getIsPingGw() {
    return NETTOOLJNI.PingResult_isPingGw_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh object that this wrapper owns. A wrapper built through the protected
   * constructor with false only borrows a result and never releases it.
   */
  public PingResult() {
    this(NETTOOLJNI.new_PingResult(), true);
  }

}
