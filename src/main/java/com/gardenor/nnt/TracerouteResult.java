/*
 * Wraps a native traceroute result for Java. The object holds only the native address and an
 * ownership flag, and every getter and setter goes through NETTOOLJNI, so no field value is cached
 * in Java. The hop vector is a TracertHopArray whose elements are TracertRecoderArray lists of
 * TracertRecoder records. Objects made by a public constructor own their native memory, which
 * delete or finalization frees once.
 */
package com.gardenor.nnt;

public class TracerouteResult {
  /**
   * When true, delete frees the native object; wrappers around borrowed pointers are built with
   * false.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected TracerouteResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TracerouteResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The flag is cleared before freeing and the pointer is zeroed after, so a repeated call or the
   * finalizer does nothing more. Synchronization stops two threads from freeing twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_TracerouteResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public TracertHopArray getHopVector() {
    long cPtr = NETTOOLJNI.TracerouteResult_hopVector_get(swigCPtr, this);
    // The returned array is a borrowed view built with ownership false, so deleting it never frees
    // native memory.
    return (cPtr == 0) ? null : new TracertHopArray(cPtr, false);
  }

  public int getMaxHop() {
    return NETTOOLJNI.TracerouteResult_maxHop_get(swigCPtr, this);
  }

  public String getTargetIp() {
    return NETTOOLJNI.TracerouteResult_targetIp_get(swigCPtr, this);
  }

  public void setHopVector(TracertHopArray hopVector) {
    NETTOOLJNI.TracerouteResult_hopVector_set(swigCPtr, this, TracertHopArray.getCPtr(hopVector), hopVector);
  }

  public void setMaxHop(int maxHop) {
    NETTOOLJNI.TracerouteResult_maxHop_set(swigCPtr, this, maxHop);
  }

  public void setTargetIp(String targetIp) {
    NETTOOLJNI.TracerouteResult_targetIp_set(swigCPtr, this, targetIp);
  }

  public TracerouteResult() {
    this(NETTOOLJNI.new_TracerouteResult(), true);
  }

/**
 * A per-hop record holding a hop IP and a time string. Its native storage follows the same
 * ownership flag as the enclosing class.
 */
public static class TracertRecoder {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected TracertRecoder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TracertRecoder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_TracerouteResult_TracertRecoder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public String getHopIp() {
    return NETTOOLJNI.TracerouteResult_TracertRecoder_hopIp_get(swigCPtr, this);
  }

  public String getTime() {
    return NETTOOLJNI.TracerouteResult_TracertRecoder_time_get(swigCPtr, this);
  }

  public void setHopIp(String hopIp) {
    NETTOOLJNI.TracerouteResult_TracertRecoder_hopIp_set(swigCPtr, this, hopIp);
  }

  public void setTime(String _time) {
    NETTOOLJNI.TracerouteResult_TracertRecoder_time_set(swigCPtr, this, _time);
  }

  public TracertRecoder() {
    this(NETTOOLJNI.new_TracerouteResult_TracertRecoder(), true);
  }

}

}
