/*
 * Defines six fixed action constants as a type-safe enumeration. Each constant pairs a display
 * name with an integer code, and swigToEnum maps a code back to its constant. Codes are taken from
 * a shared counter, so each constant's code is its position in declaration order: 0 for
 * ActionPingAndBw up to 5 for ActionPingGw.
 */
package com.gardenor.nnt;

public final class ActionType {
  public final static ActionType ActionPingAndBw = new ActionType("ActionPingAndBw");
  public final static ActionType ActionPing = new ActionType("ActionPing");
  public final static ActionType ActionBw = new ActionType("ActionBw");
  public final static ActionType ActionTraceRoute = new ActionType("ActionTraceRoute");
  public final static ActionType ActionDoublePing = new ActionType("ActionDoublePing");
  public final static ActionType ActionPingGw = new ActionType("ActionPingGw");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The value is first tried as an array index, so 3 returns ActionTraceRoute without a scan. The
   * loop handles codes that don't match their position. A code with no constant, such as -1 or 6,
   * throws IllegalArgumentException.
   */
  public static ActionType swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + ActionType.class + " with value " + swigValue);
  }

  private ActionType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private ActionType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private ActionType(String swigName, ActionType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static ActionType[] swigValues = { ActionPingAndBw, ActionPing, ActionBw, ActionTraceRoute, ActionDoublePing, ActionPingGw };
  /**
   * Static initializers run in text order, so the constants above draw their codes from this
   * counter's default of zero before this line runs.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
