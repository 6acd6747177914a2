/*
 * Holds one public, mutable text string, which is null until assigned.
 */
package app.message;

public class Label {

    public String text;
}
