package com.evderia.numbersAddict;

/** Attribute IDs */
public final class AttrIds {
  // aapt resource value: 0x7f010000
  public static final int bubbleNumber = 2130771968;
}
