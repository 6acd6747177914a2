/*
 * Wraps a client parameter record that lives behind a long handle, and exposes each field as a
 * get/set pair. No field value is kept in Java: every accessor hands the handle and the wrapper
 * itself to NETTOOLJNI, which reads or writes the value. The public constructor asks NETTOOLJNI
 * for a new record and owns it. The protected constructor can wrap a handle without owning it.
 * Ownership decides whether delete(), called directly or from finalize(), releases the record
 * through NETTOOLJNI.delete_ClientParam or only drops the handle.
 */
package com.gardenor.nnt;

import java.math.BigInteger;

public class ClientParam {
  /**
   * Handle to the wrapped record. It is zero after delete(), and from then on every accessor
   * passes zero to NETTOOLJNI.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must release the record. It is cleared before the release so that
   * a second delete() cannot free the record twice.
   */
  protected transient boolean swigCMemOwn;

  /**
   * The caller decides ownership. Passing false lets several wrappers share a record that
   * something else releases.
   */
  protected ClientParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets code in the package pass a wrapper to NETTOOLJNI as a raw handle. A null wrapper maps to
   * zero.
   */
  protected static long getCPtr(ClientParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs when the collector finds the wrapper unreachable, so an owned record is freed even if
   * delete() is never called. An explicit delete() first makes this a no-op.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit call racing the finalizer cannot both see a non-zero handle
   * and release it twice. Calling it again does nothing once the handle is zero.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_ClientParam(swigCPtr);
      }
      // The handle is cleared whether or not the record was owned, so a non-owning wrapper stops
      // referring to it too.
      swigCPtr = 0;
    }
  }

  /**
   * Each setter passes this wrapper as well as its handle, so the wrapper stays reachable for the
   * whole call and its finalizer cannot release the record mid-call.
   */
  public void setClientType(int value) {
    NETTOOLJNI.ClientParam_clientType_set(swigCPtr, this, value);
  }

  public int getClientType() {
    return NETTOOLJNI.ClientParam_clientType_get(swigCPtr, this);
  }

  public void setDownloadBitrate(long value) {
    NETTOOLJNI.ClientParam_downloadBitrate_set(swigCPtr, this, value);
  }

  public long getDownloadBitrate() {
    return NETTOOLJNI.ClientParam_downloadBitrate_get(swigCPtr, this);
  }

  public void setDownloadPkgSize(int value) {
    NETTOOLJNI.ClientParam_downloadPkgSize_set(swigCPtr, this, value);
  }

  public int getDownloadPkgSize() {
    return NETTOOLJNI.ClientParam_downloadPkgSize_get(swigCPtr, this);
  }

  public void setDuration(long value) {
    NETTOOLJNI.ClientParam_duration_set(swigCPtr, this, value);
  }

  public long getDuration() {
    return NETTOOLJNI.ClientParam_duration_get(swigCPtr, this);
  }

  public void setGwIp(String value) {
    NETTOOLJNI.ClientParam_gwIp_set(swigCPtr, this, value);
  }

  public String getGwIp() {
    return NETTOOLJNI.ClientParam_gwIp_get(swigCPtr, this);
  }

  public void setGwMacAddr(String value) {
    NETTOOLJNI.ClientParam_gwMacAddr_set(swigCPtr, this, value);
  }

  public String getGwMacAddr() {
    return NETTOOLJNI.ClientParam_gwMacAddr_get(swigCPtr, this);
  }

  public void setIsAutoDetect(boolean value) {
    NETTOOLJNI.ClientParam_isAutoDetect_set(swigCPtr, this, value);
  }

  public boolean getIsAutoDetect() {
    return NETTOOLJNI.ClientParam_isAutoDetect_get(swigCPtr, this);
  }

  public void setLocalIp(String value) {
    NETTOOLJNI.ClientParam_localIp_set(swigCPtr, this, value);
  }

  public String getLocalIp() {
    return NETTOOLJNI.ClientParam_localIp_get(swigCPtr, this);
  }

  public void setLocalPort(int value) {
    NETTOOLJNI.ClientParam_localPort_set(swigCPtr, this, value);
  }

  public int getLocalPort() {
    return NETTOOLJNI.ClientParam_localPort_get(swigCPtr, this);
  }

  public void setNetKey(String value) {
    NETTOOLJNI.ClientParam_netKey_set(swigCPtr, this, value);
  }

  public String getNetKey() {
    return NETTOOLJNI.ClientParam_netKey_get(swigCPtr, this);
  }

  public void setNetType(long value) {
    NETTOOLJNI.ClientParam_netType_set(swigCPtr, this, value);
  }

  public long getNetType() {
    return NETTOOLJNI.ClientParam_netType_get(swigCPtr, this);
  }

  public void setOsVersion(String value) {
    NETTOOLJNI.ClientParam_osVersion_set(swigCPtr, this, value);
  }

  public String getOsVersion() {
    return NETTOOLJNI.ClientParam_osVersion_get(swigCPtr, this);
  }

  public void setPingTimeout(long value) {
    NETTOOLJNI.ClientParam_pingTimeout_set(swigCPtr, this, value);
  }

  public long getPingTimeout() {
    return NETTOOLJNI.ClientParam_pingTimeout_get(swigCPtr, this);
  }

  public void setServerIp(String value) {
    NETTOOLJNI.ClientParam_serverIp_set(swigCPtr, this, value);
  }

  public String getServerIp() {
    return NETTOOLJNI.ClientParam_serverIp_get(swigCPtr, this);
  }

  public void setServerPort(int value) {
    NETTOOLJNI.ClientParam_serverPort_set(swigCPtr, this, value);
  }

  public int getServerPort() {
    return NETTOOLJNI.ClientParam_serverPort_get(swigCPtr, this);
  }

  public void setSignalLevel(long value) {
    NETTOOLJNI.ClientParam_signalLevel_set(swigCPtr, this, value);
  }

  public long getSignalLevel() {
    return NETTOOLJNI.ClientParam_signalLevel_get(swigCPtr, this);
  }

  public void setStartBitrate(long value) {
    NETTOOLJNI.ClientParam_startBitrate_set(swigCPtr, this, value);
  }

  public long getStartBitrate() {
    return NETTOOLJNI.ClientParam_startBitrate_get(swigCPtr, this);
  }

  public void setUploadBitrate(long value) {
    NETTOOLJNI.ClientParam_uploadBitrate_set(swigCPtr, this, value);
  }

  public long getUploadBitrate() {
    return NETTOOLJNI.ClientParam_uploadBitrate_get(swigCPtr, this);
  }

  public void setUploadPkgSize(int value) {
    NETTOOLJNI.ClientParam_uploadPkgSize_set(swigCPtr, this, value);
  }

  public int getUploadPkgSize() {
    return NETTOOLJNI.ClientParam_uploadPkgSize_get(swigCPtr, this);
  }

  public void setUserId(BigInteger value) {
    NETTOOLJNI.ClientParam_userId_set(swigCPtr, this, value);
  }

  public BigInteger getUserId() {
    return NETTOOLJNI.ClientParam_userId_get(swigCPtr, this);
  }

  public void setUserName(String value) {
    NETTOOLJNI.ClientParam_userName_set(swigCPtr, this, value);
  }

  public String getUserName() {
    return NETTOOLJNI.ClientParam_userName_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh record through NETTOOLJNI and takes ownership, so it is released by delete()
   * or finalization.
   */
  public ClientParam() {
    this(NETTOOLJNI.new_ClientParam(), true);
  }

}
