/*
 * Declares an empty public class in this package, with no members.
 */
package com.gardenor.nnt;

public class NETTOOL {
}
