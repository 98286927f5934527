package com.evderia.numbersAddict;

/** Raw IDs */
public final class RawIds {
  // aapt resource value: 0x7f040000
  public static final int drop = 2130968576;

  // aapt resource value: 0x7f040001
  public static final int explosion = 2130968577;

  // aapt resource value: 0x7f040002
  public static final int fusion = 2130968578;

  // aapt resource value: 0x7f040003
  public static final int newline = 2130968579;
}
