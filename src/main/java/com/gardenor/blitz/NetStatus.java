/*
 * Type-safe enum mirroring a native network-quality enumeration with four levels, None, Good,
 * Normal and Bad, numbered 0 to 3 in declaration order.
 */
package com.gardenor.blitz;

public final class NetStatus {
    public final static NetStatus NetStatus_None = new NetStatus("NetStatus_None");
    public final static NetStatus NetStatus_Good = new NetStatus("NetStatus_Good");
    public final static NetStatus NetStatus_Normal = new NetStatus("NetStatus_Normal");
    public final static NetStatus NetStatus_Bad = new NetStatus("NetStatus_Bad");

    public final int swigValue() {
      return swigValue;
    }

    public String toString() {
      return swigName;
    }

    /**
     * Direct index lookup works because each constant sits in swigValues at the position equal to
     * its value; the linear scan covers values assigned out of order, and unknown values such as
     * -1 or 4 throw IllegalArgumentException.
     */
    public static NetStatus swigToEnum(int swigValue) {
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + NetStatus.class + " with value " + swigValue);
    }

    private NetStatus(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
    }

    private NetStatus(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue+1;
    }

    private NetStatus(String swigName, NetStatus swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    /**
     * Built after the four constants, so it holds all of them non-null and in value order.
     */
    private static NetStatus[] swigValues = { NetStatus_None, NetStatus_Good, NetStatus_Normal, NetStatus_Bad };
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
}
