/*
 * Wraps a handle to a sequence of bytes, with the same add, get, set, size and capacity methods as
 * the wider vectors. The handle is a long in which 0 means none, and getCPtr also maps a null
 * wrapper to 0.
 */
package com.gardenor.nnt;

public class Int8Vector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Int8Vector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Int8Vector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * A non-owning wrapper (swigCMemOwn false) only forgets its handle here. An owning one clears
   * the flag before the release call, so for this object that call runs at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_Int8Vector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void add(byte x) {
    NETTOOLJNI.Int8Vector_add(swigCPtr, this, x);
  }

  public long capacity() {
    return NETTOOLJNI.Int8Vector_capacity(swigCPtr, this);
  }

  public void clear() {
    NETTOOLJNI.Int8Vector_clear(swigCPtr, this);
  }

  public byte get(int i) {
    return NETTOOLJNI.Int8Vector_get(swigCPtr, this, i);
  }

  public boolean isEmpty() {
    return NETTOOLJNI.Int8Vector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    NETTOOLJNI.Int8Vector_reserve(swigCPtr, this, n);
  }

  public void set(int i, byte val) {
    NETTOOLJNI.Int8Vector_set(swigCPtr, this, i, val);
  }

  public long size() {
    return NETTOOLJNI.Int8Vector_size(swigCPtr, this);
  }

  public Int8Vector() {
    this(NETTOOLJNI.new_Int8Vector__SWIG_0(), true);
  }

  public Int8Vector(long n) {
    this(NETTOOLJNI.new_Int8Vector__SWIG_1(n), true);
  }

}
