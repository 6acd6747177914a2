/*
 * Defines seven fixed error constants as a type-safe enumeration, mapping names to integer codes
 * in both directions. Each constant's code comes from a counter and equals its declaration
 * position: NoError is 0 and ErrorLostTcpConnection is 6.
 */
package com.gardenor.nnt;

public final class ErrorCode {
  public final static ErrorCode NoError = new ErrorCode("NoError");
  public final static ErrorCode ErrorExpired = new ErrorCode("ErrorExpired");
  public final static ErrorCode ErrorKilled = new ErrorCode("ErrorKilled");
  public final static ErrorCode ErrorCreateTcpSocketFail = new ErrorCode("ErrorCreateTcpSocketFail");
  public final static ErrorCode ErrorCreateUdpSocketFail = new ErrorCode("ErrorCreateUdpSocketFail");
  public final static ErrorCode ErrorConnectToServerFail = new ErrorCode("ErrorConnectToServerFail");
  public final static ErrorCode ErrorLostTcpConnection = new ErrorCode("ErrorLostTcpConnection");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The value is first tried as an array index: 5 matches its position and returns
   * ErrorConnectToServerFail at once. Otherwise every constant is scanned. Negative or unknown
   * codes, such as 7, throw IllegalArgumentException naming the value.
   */
  public static ErrorCode swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + ErrorCode.class + " with value " + swigValue);
  }

  private ErrorCode(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * An explicit code moves the counter to code+1, so constants built afterwards with the
   * one-argument constructor keep numbering from there.
   */
  private ErrorCode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private ErrorCode(String swigName, ErrorCode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Initialized after the constants above in text order, so every slot holds a constant. Its order
   * matches the codes, which keeps the index fast path in swigToEnum valid.
   */
  private static ErrorCode[] swigValues = { NoError, ErrorExpired, ErrorKilled, ErrorCreateTcpSocketFail, ErrorCreateUdpSocketFail, ErrorConnectToServerFail, ErrorLostTcpConnection };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
