/*
 * Plain data holder for a text with its word list and count.
 */
package com.gardenor.baseclass.bean;

import java.util.List;

public class ClassFilterBean {

    public int wordCount;

    public String text;

    public List<String> wordList;
}
