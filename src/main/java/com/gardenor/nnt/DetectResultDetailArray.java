/*
 * Wraps a growable sequence of DetectResultDetail records behind a long handle. Its size,
 * capacity, reserve, clear, add, set and get are each forwarded to NETTOOLJNI. Elements cross in
 * and out as handles.
 */
package com.gardenor.nnt;

public class DetectResultDetailArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected DetectResultDetailArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DetectResultDetailArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_DetectResultDetailArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean isEmpty() {
    return NETTOOLJNI.DetectResultDetailArray_isEmpty(swigCPtr, this);
  }

  /**
   * The element is passed by handle, and the Java wrapper for value keeps its own ownership after
   * the call.
   */
  public void add(DetectResultDetail value) {
    NETTOOLJNI.DetectResultDetailArray_add(swigCPtr, this, DetectResultDetail.getCPtr(value), value);
  }

  public long size() {
    return NETTOOLJNI.DetectResultDetailArray_size(swigCPtr, this);
  }

  public long capacity() {
    return NETTOOLJNI.DetectResultDetailArray_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    NETTOOLJNI.DetectResultDetailArray_reserve(swigCPtr, this, n);
  }

  public void clear() {
    NETTOOLJNI.DetectResultDetailArray_clear(swigCPtr, this);
  }

  public void set(int index, DetectResultDetail value) {
    NETTOOLJNI.DetectResultDetailArray_set(swigCPtr, this, index, DetectResultDetail.getCPtr(value), value);
  }

  /**
   * Each call returns a new non-owning wrapper, so deleting it never releases the element held by
   * the array.
   */
  public DetectResultDetail get(int index) {
    return new DetectResultDetail(NETTOOLJNI.DetectResultDetailArray_get(swigCPtr, this, index), false);
  }

  public DetectResultDetailArray() {
    this(NETTOOLJNI.new_DetectResultDetailArray__SWIG_0(), true);
  }

  /**
   * Passes n straight to NETTOOLJNI for the initial size or capacity, and owns the result.
   */
  public DetectResultDetailArray(long n) {
    this(NETTOOLJNI.new_DetectResultDetailArray__SWIG_1(n), true);
  }

}
