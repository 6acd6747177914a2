/*
 * Holds an opaque handle with no ownership flag and no delete, so it never releases what it points
 * to; the futureUse argument is ignored.
 */
package com.gardenor.nnt;

public class SWIGTYPE_p_BOOAT__RunLoop {
  private transient long swigCPtr;

  protected SWIGTYPE_p_BOOAT__RunLoop(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_BOOAT__RunLoop() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_BOOAT__RunLoop obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
