/*
 * Enum-style class with four fixed constants, each carrying a name and an int code. swigToEnum
 * maps a code back to its constant, and toString gives the name.
 */
package com.gardenor.nnt;

public final class PingError {
  /**
   * The constants are numbered in declaration order from swigNext: PingNoError 0, PingDnsError 1,
   * PingDstError 2, PingGetGWError 3. swigNext is still its default 0 at this point because its
   * initializer comes later.
   */
  public final static PingError PingNoError = new PingError("PingNoError");
  public final static PingError PingDnsError = new PingError("PingDnsError");
  public final static PingError PingDstError = new PingError("PingDstError");
  public final static PingError PingGetGWError = new PingError("PingGetGWError");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Takes the fast path when the array slot matches the code; for example, 2 gives PingDstError.
   * Otherwise it scans linearly, and an unmatched code such as 7 or -1 throws
   * IllegalArgumentException.
   */
  public static PingError swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + PingError.class + " with value " + swigValue);
  }

  private PingError(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private PingError(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private PingError(String swigName, PingError swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * This array must be declared after the constants so that it captures the built instances rather
   * than nulls.
   */
  private static PingError[] swigValues = { PingNoError, PingDnsError, PingDstError, PingGetGWError };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
