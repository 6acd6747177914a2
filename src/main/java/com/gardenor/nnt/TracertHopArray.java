/*
 * Java handle over a native growable array whose elements are TracertRecoderArray lists, one list
 * per hop of a traceroute result. Each method passes the native address and this wrapper to
 * NETTOOLJNI. delete frees the native array only when this wrapper owns it.
 */
package com.gardenor.nnt;

public class TracertHopArray {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected TracertHopArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TracertHopArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void add(TracertRecoderArray x) {
    // getCPtr turns a null argument into address 0 before the native call.
    NETTOOLJNI.TracertHopArray_add(swigCPtr, this, TracertRecoderArray.getCPtr(x), x);
  }

  public long capacity() {
    return NETTOOLJNI.TracertHopArray_capacity(swigCPtr, this);
  }

  public void clear() {
    NETTOOLJNI.TracertHopArray_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_TracertHopArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public TracertRecoderArray get(int index) {
    // The element wrapper is built with ownership false, so it borrows memory held by this array
    // and deleting it frees nothing.
    return new TracertRecoderArray(NETTOOLJNI.TracertHopArray_get(swigCPtr, this, index), false);
  }

  public boolean isEmpty() {
    return NETTOOLJNI.TracertHopArray_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    NETTOOLJNI.TracertHopArray_reserve(swigCPtr, this, n);
  }

  public void set(int index, TracertRecoderArray val) {
    NETTOOLJNI.TracertHopArray_set(swigCPtr, this, index, TracertRecoderArray.getCPtr(val), val);
  }

  public long size() {
    return NETTOOLJNI.TracertHopArray_size(swigCPtr, this);
  }

  public TracertHopArray() {
    this(NETTOOLJNI.new_TracertHopArray__SWIG_0(), true);
  }

  public TracertHopArray(long n) {
    this(NETTOOLJNI.new_TracertHopArray__SWIG_1(n), true);
  }

}
