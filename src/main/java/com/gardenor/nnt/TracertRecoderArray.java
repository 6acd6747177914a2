/*
 * Java handle over a native growable array of TracerouteResult.TracertRecoder records, used as one
 * element of TracertHopArray. Calls pass the native address and this wrapper to NETTOOLJNI, which
 * keeps the Java object reachable for the length of each native call. Only a wrapper created by a
 * public constructor frees its array.
 */
package com.gardenor.nnt;

public class TracertRecoderArray {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected TracertRecoderArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TracertRecoderArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void add(TracerouteResult.TracertRecoder x) {
    // getCPtr turns a null record into address 0 before the native call.
    NETTOOLJNI.TracertRecoderArray_add(swigCPtr, this, TracerouteResult.TracertRecoder.getCPtr(x), x);
  }

  public long capacity() {
    return NETTOOLJNI.TracertRecoderArray_capacity(swigCPtr, this);
  }

  public void clear() {
    NETTOOLJNI.TracertRecoderArray_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_TracertRecoderArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public TracerouteResult.TracertRecoder get(int index) {
    // Returns a wrapper built with ownership false, so deleting it frees nothing; the record's
    // memory stays with this array.
    return new TracerouteResult.TracertRecoder(NETTOOLJNI.TracertRecoderArray_get(swigCPtr, this, index), false);
  }

  public boolean isEmpty() {
    return NETTOOLJNI.TracertRecoderArray_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    NETTOOLJNI.TracertRecoderArray_reserve(swigCPtr, this, n);
  }

  public void set(int index, TracerouteResult.TracertRecoder val) {
    NETTOOLJNI.TracertRecoderArray_set(swigCPtr, this, index, TracerouteResult.TracertRecoder.getCPtr(val), val);
  }

  public long size() {
    return NETTOOLJNI.TracertRecoderArray_size(swigCPtr, this);
  }

  public TracertRecoderArray() {
    // Allocates a native array that this wrapper owns and frees on delete.
    this(NETTOOLJNI.new_TracertRecoderArray__SWIG_0(), true);
  }

  public TracertRecoderArray(long n) {
    this(NETTOOLJNI.new_TracertRecoderArray__SWIG_1(n), true);
  }

}
