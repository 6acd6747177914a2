/*
 * Wraps a handle to a sequence of int values whose elements live behind NETTOOLJNI rather than in
 * Java fields.
 */
package com.gardenor.nnt;

public class IntVector {
  private transient long swigCPtr;
  /**
   * True when this wrapper must release the handle itself. The protected constructor lets callers
   * build borrowing wrappers by passing false.
   */
  protected transient boolean swigCMemOwn;

  protected IntVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IntVector obj) {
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
        NETTOOLJNI.delete_IntVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void add(int x) {
    NETTOOLJNI.IntVector_add(swigCPtr, this, x);
  }

  public long capacity() {
    return NETTOOLJNI.IntVector_capacity(swigCPtr, this);
  }

  public void clear() {
    NETTOOLJNI.IntVector_clear(swigCPtr, this);
  }

  /**
   * Indexes are int while size and capacity come back as long, so a caller looping up to size()
   * has to narrow the bound.
   */
  public int get(int i) {
    return NETTOOLJNI.IntVector_get(swigCPtr, this, i);
  }

  public boolean isEmpty() {
    return NETTOOLJNI.IntVector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    NETTOOLJNI.IntVector_reserve(swigCPtr, this, n);
  }

  public void set(int i, int val) {
    NETTOOLJNI.IntVector_set(swigCPtr, this, i, val);
  }

  public long size() {
    return NETTOOLJNI.IntVector_size(swigCPtr, this);
  }

  public IntVector() {
    this(NETTOOLJNI.new_IntVector__SWIG_0(), true);
  }

  /**
   * Calls the count overload, and the wrapper owns the handle it returns.
   */
  public IntVector(long n) {
    this(NETTOOLJNI.new_IntVector__SWIG_1(n), true);
  }

}
