/*
 * Java handle over a native vector of unsigned 64-bit values, sending each operation to
 * NETTOOLJNI. Values use BigInteger because a Java long tops out at 2^63 - 1, while the unsigned
 * range reaches 2^64 - 1, about 1.8e19. Such a value would read as -1 in a long.
 */
package com.gardenor.nnt;

public class UInt64Vector {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected UInt64Vector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(UInt64Vector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void add(java.math.BigInteger x) {
    NETTOOLJNI.UInt64Vector_add(swigCPtr, this, x);
  }

  public long capacity() {
    return NETTOOLJNI.UInt64Vector_capacity(swigCPtr, this);
  }

  public void clear() {
    NETTOOLJNI.UInt64Vector_clear(swigCPtr, this);
  }

  /**
   * Only an owning handle frees the native vector, and the pointer is zeroed afterward so repeats
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NETTOOLJNI.delete_UInt64Vector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public java.math.BigInteger get(int index) {
    // BigInteger results are objects, so compare them with equals rather than ==.
    return NETTOOLJNI.UInt64Vector_get(swigCPtr, this, index);
  }

  public boolean isEmpty() {
    return NETTOOLJNI.UInt64Vector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    NETTOOLJNI.UInt64Vector_reserve(swigCPtr, this, n);
  }

  public void set(int index, java.math.BigInteger val) {
    NETTOOLJNI.UInt64Vector_set(swigCPtr, this, index, val);
  }

  public long size() {
    return NETTOOLJNI.UInt64Vector_size(swigCPtr, this);
  }

  public UInt64Vector() {
    this(NETTOOLJNI.new_UInt64Vector__SWIG_0(), true);
  }

  public UInt64Vector(long n) {
    this(NETTOOLJNI.new_UInt64Vector__SWIG_1(n), true);
  }

}
