/*
 * Java handle over a native vector of unsigned 16-bit values, with add, get, set, size and
 * capacity calls sent to NETTOOLJNI. Java has no unsigned 16-bit type, so values travel as int,
 * which holds the full range 0 to 65535. For example, 65535 stays positive here, where a short
 * would read it as -1.
 */
package com.gardenor.nnt;

public class UInt16Vector {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected UInt16Vector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(UInt16Vector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void add(int x) {
    NETTOOLJNI.UInt16Vector_add(swigCPtr, this, x);
  }

  public long capacity() {
    return NETTOOLJNI.UInt16Vector_capacity(swigCPtr, this);
  }

  public void clear() {
    NETTOOLJNI.UInt16Vector_clear(swigCPtr, this);
  }

  /**
   * Frees the native vector only if owned, then zeroes the pointer so repeats do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_UInt16Vector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public int get(int index) {
    return NETTOOLJNI.UInt16Vector_get(swigCPtr, this, index);
  }

  public boolean isEmpty() {
    return NETTOOLJNI.UInt16Vector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    NETTOOLJNI.UInt16Vector_reserve(swigCPtr, this, n);
  }

  public void set(int index, int val) {
    NETTOOLJNI.UInt16Vector_set(swigCPtr, this, index, val);
  }

  public long size() {
    return NETTOOLJNI.UInt16Vector_size(swigCPtr, this);
  }

  public UInt16Vector() {
    this(NETTOOLJNI.new_UInt16Vector__SWIG_0(), true);
  }

  public UInt16Vector(long n) {
    this(NETTOOLJNI.new_UInt16Vector__SWIG_1(n), true);
  }

}
