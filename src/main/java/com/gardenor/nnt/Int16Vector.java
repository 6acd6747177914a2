/*
 * Wraps a handle, held as a long, to a growable sequence of 16-bit values. The elements are not
 * kept in Java fields: each accessor hands the handle and this wrapper to NETTOOLJNI. The public
 * constructors make the wrapper the owner of that handle, so delete, or finalize when the object
 * is collected, releases it.
 */
package com.gardenor.nnt;

public class Int16Vector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Int16Vector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Int16Vector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Calling this twice is harmless, because zeroing swigCPtr makes later calls skip the release.
   * The method is synchronized so an explicit delete and finalize cannot both reach
   * delete_Int16Vector.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_Int16Vector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void add(short x) {
    NETTOOLJNI.Int16Vector_add(swigCPtr, this, x);
  }

  public long capacity() {
    return NETTOOLJNI.Int16Vector_capacity(swigCPtr, this);
  }

  public void clear() {
    NETTOOLJNI.Int16Vector_clear(swigCPtr, this);
  }

  public short get(int i) {
    return NETTOOLJNI.Int16Vector_get(swigCPtr, this, i);
  }

  public boolean isEmpty() {
    return NETTOOLJNI.Int16Vector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    NETTOOLJNI.Int16Vector_reserve(swigCPtr, this, n);
  }

  public void set(int i, short val) {
    NETTOOLJNI.Int16Vector_set(swigCPtr, this, i, val);
  }

  public long size() {
    return NETTOOLJNI.Int16Vector_size(swigCPtr, this);
  }

  public Int16Vector() {
    this(NETTOOLJNI.new_Int16Vector__SWIG_0(), true);
  }

  public Int16Vector(long n) {
    this(NETTOOLJNI.new_Int16Vector__SWIG_1(n), true);
  }

}
