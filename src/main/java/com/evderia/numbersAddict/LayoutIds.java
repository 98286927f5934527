package com.evderia.numbersAddict;

/** Layout IDs */
public final class LayoutIds {
  // aapt resource value: 0x7f030000
  public static final int game = 2130903040;

  // aapt resource value: 0x7f030001
  public static final int gameover = 2130903041;

  // aapt resource value: 0x7f030002
  public static final int instructions1 = 2130903042;

  // aapt resource value: 0x7f030003
  public static final int instructions2 = 2130903043;

  // aapt resource value: 0x7f030004
  public static final int instructions3 = 2130903044;

  // aapt resource value: 0x7f030005
  public static final int instructions4 = 2130903045;

  // aapt resource value: 0x7f030006
  public static final int instructions5 = 2130903046;

  // aapt resource value: 0x7f030007
  public static final int instructions6 = 2130903047;

  // aapt resource value: 0x7f030008
  public static final int intro = 2130903048;

  // aapt resource value: 0x7f030009
  public static final int intro_no_gsg = 2130903049;

  // aapt resource value: 0x7f03000a
  public static final int levelbutton = 2130903050;

  // aapt resource value: 0x7f03000b
  public static final int navbar = 2130903051;

  // aapt resource value: 0x7f03000c
  public static final int pause = 2130903052;

  // aapt resource value: 0x7f03000d
  public static final int scorebuttons = 2130903053;

  // aapt resource value: 0x7f03000e
  public static final int scorelistitem = 2130903054;

  // aapt resource value: 0x7f03000f
  public static final int scores = 2130903055;

  // aapt resource value: 0x7f030010
  public static final int scoresintro = 2130903056;

  // aapt resource value: 0x7f030011
  public static final int settings = 2130903057;

  // aapt resource value: 0x7f030012
  public static final int sounds = 2130903058;

  // aapt resource value: 0x7f030013
  public static final int startlevelchoice = 2130903059;
}
