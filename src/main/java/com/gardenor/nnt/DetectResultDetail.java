/*
 * Wraps one set of link measurements behind a long handle. The fields are round-trip time, jitter,
 * bandwidth, loss rate, packet count, reordering and a set bandwidth, each read and written
 * through NETTOOLJNI with no value kept in Java. Ownership follows the other wrappers: only
 * instances made by the public constructor release their record.
 */
package com.gardenor.nnt;

public class DetectResultDetail {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected DetectResultDetail(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DetectResultDetail obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Only an owning wrapper calls delete_DetectResultDetail. Wrappers handed out by
   * DetectResultDetailArray.get are not owning, so for them this only zeroes the handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_DetectResultDetail(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRtt(long value) {
    NETTOOLJNI.DetectResultDetail_rtt_set(swigCPtr, this, value);
  }

  public long getRtt() {
    return NETTOOLJNI.DetectResultDetail_rtt_get(swigCPtr, this);
  }

  public void setJitter(long value) {
    NETTOOLJNI.DetectResultDetail_jitter_set(swigCPtr, this, value);
  }

  public long getJitter() {
    return NETTOOLJNI.DetectResultDetail_jitter_get(swigCPtr, this);
  }

  public void setBandwidth(long value) {
    NETTOOLJNI.DetectResultDetail_bandwidth_set(swigCPtr, this, value);
  }

  public long getBandwidth() {
    return NETTOOLJNI.DetectResultDetail_bandwidth_get(swigCPtr, this);
  }

  public void setLostRate(long value) {
    NETTOOLJNI.DetectResultDetail_lostRate_set(swigCPtr, this, value);
  }

  public long getLostRate() {
    return NETTOOLJNI.DetectResultDetail_lostRate_get(swigCPtr, this);
  }

  public void setPktNum(long value) {
    NETTOOLJNI.DetectResultDetail_pktNum_set(swigCPtr, this, value);
  }

  public long getPktNum() {
    return NETTOOLJNI.DetectResultDetail_pktNum_get(swigCPtr, this);
  }

  public void setMissorder(long value) {
    NETTOOLJNI.DetectResultDetail_missorder_set(swigCPtr, this, value);
  }

  public long getMissorder() {
    return NETTOOLJNI.DetectResultDetail_missorder_get(swigCPtr, this);
  }

  public void setSetBandwidth(long value) {
    NETTOOLJNI.DetectResultDetail_setBandwidth_set(swigCPtr, this, value);
  }

  public long getSetBandwidth() {
    return NETTOOLJNI.DetectResultDetail_setBandwidth_get(swigCPtr, this);
  }

  public DetectResultDetail() {
    this(NETTOOLJNI.new_DetectResultDetail(), true);
  }

  /**
   * A static method that takes the target as an argument. A null detail turns into a zero handle
   * through getCPtr before it reaches NETTOOLJNI.
   */
  public static void reset(DetectResultDetail detail) {
    NETTOOLJNI.DetectResultDetail_reset(DetectResultDetail.getCPtr(detail), detail);
  }

}
