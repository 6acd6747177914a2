/*
 * Java handle over a native traceroute parameter record: target IP, maximum hop count, per-hop
 * wait, a ping flag and a user name. Getters and setters read and write the native fields directly
 * through NETTOOLJNI, so values last only as long as the native object does.
 */
package com.gardenor.nnt;

public class TracertParam {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected TracertParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TracertParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees only when owned. It drops the flag first and zeroes the pointer, so later calls and the
   * finalizer do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_TracertParam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public int getMaxHop() {
    return NETTOOLJNI.TracertParam_maxHop_get(swigCPtr, this);
  }

  public int getMaxHopWait() {
    return NETTOOLJNI.TracertParam_maxHopWait_get(swigCPtr, this);
  }

  public String getTargetIp() {
    return NETTOOLJNI.TracertParam_targetIp_get(swigCPtr, this);
  }

  public boolean getUsePing() {
    return NETTOOLJNI.TracertParam_usePing_get(swigCPtr, this);
  }

  public String getUserName() {
    return NETTOOLJNI.TracertParam_userName_get(swigCPtr, this);
  }

  public void setMaxHop(int maxHop) {
    NETTOOLJNI.TracertParam_maxHop_set(swigCPtr, this, maxHop);
  }

  public void setMaxHopWait(int maxHopWait) {
    NETTOOLJNI.TracertParam_maxHopWait_set(swigCPtr, this, maxHopWait);
  }

  public void setTargetIp(String targetIp) {
    NETTOOLJNI.TracertParam_targetIp_set(swigCPtr, this, targetIp);
  }

  public void setUsePing(boolean _usePing) {
    NETTOOLJNI.TracertParam_usePing_set(swigCPtr, this, _usePing);
  }

  public void setUserName(String userName) {
    NETTOOLJNI.TracertParam_userName_set(swigCPtr, this, userName);
  }

  public TracertParam() {
    // Allocates a fresh native record that this wrapper owns and frees on delete.
    this(NETTOOLJNI.new_TracertParam(), true);
  }

}
