/*
 * Java handle over a native vector of unsigned 8-bit values, with each call sent through
 * NETTOOLJNI. Values travel as short because Java's byte is signed and tops out at 127, while
 * short holds 0 to 255. For example, 200 stays 200 here instead of reading as -56.
 */
package com.gardenor.nnt;

public class UInt8Vector {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected UInt8Vector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(UInt8Vector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void add(short x) {
    NETTOOLJNI.UInt8Vector_add(swigCPtr, this, x);
  }

  public long capacity() {
    return NETTOOLJNI.UInt8Vector_capacity(swigCPtr, this);
  }

  public void clear() {
    NETTOOLJNI.UInt8Vector_clear(swigCPtr, this);
  }

  /**
   * Zeroing the pointer after freeing makes a second delete or the finalizer harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_UInt8Vector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public short get(int index) {
    return NETTOOLJNI.UInt8Vector_get(swigCPtr, this, index);
  }

  public boolean isEmpty() {
    return NETTOOLJNI.UInt8Vector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    NETTOOLJNI.UInt8Vector_reserve(swigCPtr, this, n);
  }

  public void set(int index, short val) {
    NETTOOLJNI.UInt8Vector_set(swigCPtr, this, index, val);
  }

  public long size() {
    return NETTOOLJNI.UInt8Vector_size(swigCPtr, this);
  }

  public UInt8Vector() {
    this(NETTOOLJNI.new_UInt8Vector__SWIG_0(), true);
  }

  public UInt8Vector(long n) {
    // Passes n to the native constructor; this wrapper owns the resulting vector.
    this(NETTOOLJNI.new_UInt8Vector__SWIG_1(n), true);
  }

}
