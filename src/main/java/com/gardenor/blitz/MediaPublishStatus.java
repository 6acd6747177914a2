/*
 * Type-safe enum mirroring a native enumeration with two constants, each carrying a name returned
 * by toString and an integer value that swigToEnum maps back to the same constant.
 */
package com.gardenor.blitz;

public final class MediaPublishStatus {
    public final static MediaPublishStatus MediaPublishStatusStart = new MediaPublishStatus("MediaPublishStatusStart");
    public final static MediaPublishStatus MediaPublishStatusStop = new MediaPublishStatus("MediaPublishStatusStop");

    public final int swigValue() {
      return swigValue;
    }

    public String toString() {
      return swigName;
    }

    /**
     * Tries the value as an array index first, which works while values run 0, 1 in declaration
     * order; otherwise it scans every constant and throws IllegalArgumentException when none
     * matches, e.g. swigToEnum(5).
     */
    public static MediaPublishStatus swigToEnum(int swigValue) {
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + MediaPublishStatus.class + " with value " + swigValue);
    }

    /**
     * Numbers constants in creation order, so Start gets 0 and Stop gets 1, because swigNext
     * starts at its default 0.
     */
    private MediaPublishStatus(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
    }

    private MediaPublishStatus(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue+1;
    }

    private MediaPublishStatus(String swigName, MediaPublishStatus swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    private static MediaPublishStatus[] swigValues = { MediaPublishStatusStart, MediaPublishStatusStop};
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
}
