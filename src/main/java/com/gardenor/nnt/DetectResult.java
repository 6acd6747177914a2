/*
 * Wraps a detection result record held behind a long handle, with scalar fields plus two nested
 * detail arrays for the send and receive directions. Scalar getters and setters forward the handle
 * and this wrapper to NETTOOLJNI. The two array fields are instead exchanged as handles of
 * DetectResultDetailArray. Arrays read back are wrapped without ownership, so only the
 * DetectResult wrapper that owns its record releases anything in delete().
 */
package com.gardenor.nnt;

import java.math.BigInteger;

public class DetectResult {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected DetectResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DetectResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent. Ownership is cleared before the release and the handle is zeroed
   * afterwards, so a later call, or the finalizer, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_DetectResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setUserName(String value) {
    NETTOOLJNI.DetectResult_userName_set(swigCPtr, this, value);
  }

  public String getUserName() {
    return NETTOOLJNI.DetectResult_userName_get(swigCPtr, this);
  }

  public void setUserId(BigInteger value) {
    NETTOOLJNI.DetectResult_userId_set(swigCPtr, this, value);
  }

  public BigInteger getUserId() {
    return NETTOOLJNI.DetectResult_userId_get(swigCPtr, this);
  }

  public void setEndpointId(long value) {
    NETTOOLJNI.DetectResult_endpointId_set(swigCPtr, this, value);
  }

  public long getEndpointId() {
    return NETTOOLJNI.DetectResult_endpointId_get(swigCPtr, this);
  }

  public void setNetworkId(String value) {
    NETTOOLJNI.DetectResult_networkId_set(swigCPtr, this, value);
  }

  public String getNetworkId() {
    return NETTOOLJNI.DetectResult_networkId_get(swigCPtr, this);
  }

  public void setRemoteIp(String value) {
    NETTOOLJNI.DetectResult_remoteIp_set(swigCPtr, this, value);
  }

  public String getRemoteIp() {
    return NETTOOLJNI.DetectResult_remoteIp_get(swigCPtr, this);
  }

  public void setIsAutoTest(boolean value) {
    NETTOOLJNI.DetectResult_isAutoTest_set(swigCPtr, this, value);
  }

  public boolean getIsAutoTest() {
    return NETTOOLJNI.DetectResult_isAutoTest_get(swigCPtr, this);
  }

  public void setRunningTime(BigInteger value) {
    NETTOOLJNI.DetectResult_runningTime_set(swigCPtr, this, value);
  }

  public BigInteger getRunningTime() {
    return NETTOOLJNI.DetectResult_runningTime_get(swigCPtr, this);
  }

  public void setSendQualityLevel(long value) {
    NETTOOLJNI.DetectResult_sendQualityLevel_set(swigCPtr, this, value);
  }

  public long getSendQualityLevel() {
    return NETTOOLJNI.DetectResult_sendQualityLevel_get(swigCPtr, this);
  }

  public void setSendResult(DetectResultDetailArray value) {
    // The array goes in by handle through DetectResultDetailArray.getCPtr, so passing null sends a
    // zero handle.
    NETTOOLJNI.DetectResult_sendResult_set(swigCPtr, this, DetectResultDetailArray.getCPtr(value), value);
  }

  public DetectResultDetailArray getSendResult() {
    // Each call builds a new non-owning wrapper around whatever handle comes back. A zero handle
    // yields null rather than a wrapper.
    long cPtr = NETTOOLJNI.DetectResult_sendResult_get(swigCPtr, this);
    // Ownership false means deleting or finalizing the returned array only clears its own handle
    // and never releases the array inside this result.
    return (cPtr == 0) ? null : new DetectResultDetailArray(cPtr, false);
  }

  public void setRecvQualityLevel(long value) {
    NETTOOLJNI.DetectResult_recvQualityLevel_set(swigCPtr, this, value);
  }

  public long getRecvQualityLevel() {
    return NETTOOLJNI.DetectResult_recvQualityLevel_get(swigCPtr, this);
  }

  public void setRecvResult(DetectResultDetailArray value) {
    NETTOOLJNI.DetectResult_recvResult_set(swigCPtr, this, DetectResultDetailArray.getCPtr(value), value);
  }

  public DetectResultDetailArray getRecvResult() {
    long cPtr = NETTOOLJNI.DetectResult_recvResult_get(swigCPtr, this);
    // As with the send side, calling delete() on this wrapper does not free anything.
    return (cPtr == 0) ? null : new DetectResultDetailArray(cPtr, false);
  }

  public DetectResult() {
    this(NETTOOLJNI.new_DetectResult(), true);
  }

}
