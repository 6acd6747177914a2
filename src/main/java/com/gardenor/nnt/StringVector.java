/*
 * Wraps a handle to a sequence of Java strings stored behind NETTOOLJNI. get returns a String, and
 * add and set hand one over, so no element is held in Java.
 */
package com.gardenor.nnt;

public class StringVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected StringVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(StringVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_StringVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void add(String x) {
    NETTOOLJNI.StringVector_add(swigCPtr, this, x);
  }

  public long capacity() {
    return NETTOOLJNI.StringVector_capacity(swigCPtr, this);
  }

  public void clear() {
    NETTOOLJNI.StringVector_clear(swigCPtr, this);
  }

  /**
   * The index is an int and is not range-checked here; what an out-of-range index does is left to
   * NETTOOLJNI.
   */
  public String get(int i) {
    return NETTOOLJNI.StringVector_get(swigCPtr, this, i);
  }

  public boolean isEmpty() {
    return NETTOOLJNI.StringVector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    NETTOOLJNI.StringVector_reserve(swigCPtr, this, n);
  }

  public void set(int i, String val) {
    NETTOOLJNI.StringVector_set(swigCPtr, this, i, val);
  }

  public long size() {
    return NETTOOLJNI.StringVector_size(swigCPtr, this);
  }

  /**
   * Both public constructors pass true, which makes this wrapper responsible for the release in
   * delete.
   */
  public StringVector() {
    this(NETTOOLJNI.new_StringVector__SWIG_0(), true);
  }

  public StringVector(long n) {
    this(NETTOOLJNI.new_StringVector__SWIG_1(n), true);
  }

}
