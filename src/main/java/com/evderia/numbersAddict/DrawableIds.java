package com.evderia.numbersAddict;

/** Drawable IDs */
public final class DrawableIds {
  // aapt resource value: 0x7f020000
  public static final int btn_black = 2130837504;

  // aapt resource value: 0x7f020001
  public static final int btn_black_rect = 2130837505;

  // aapt resource value: 0x7f020002
  public static final int btn_red = 2130837506;

  // aapt resource value: 0x7f020003
  public static final int btn_red_rect = 2130837507;

  // aapt resource value: 0x7f020004
  public static final int button_left = 2130837508;

  // aapt resource value: 0x7f020005
  public static final int button_right = 2130837509;

  // aapt resource value: 0x7f020006
  public static final int close = 2130837510;

  // aapt resource value: 0x7f020007
  public static final int common_signin_btn_icon_dark = 2130837511;

  // aapt resource value: 0x7f020008
  public static final int common_signin_btn_icon_disabled_dark = 2130837512;

  // aapt resource value: 0x7f020009
  public static final int common_signin_btn_icon_disabled_focus_dark = 2130837513;

  // aapt resource value: 0x7f02000a
  public static final int common_signin_btn_icon_disabled_focus_light = 2130837514;

  // aapt resource value: 0x7f02000b
  public static final int common_signin_btn_icon_disabled_light = 2130837515;

  // aapt resource value: 0x7f02000c
  public static final int common_signin_btn_icon_focus_dark = 2130837516;

  // aapt resource value: 0x7f02000d
  public static final int common_signin_btn_icon_focus_light = 2130837517;

  // aapt resource value: 0x7f02000e
  public static final int common_signin_btn_icon_light = 2130837518;

  // aapt resource value: 0x7f02000f
  public static final int common_signin_btn_icon_normal_dark = 2130837519;

  // aapt resource value: 0x7f020010
  public static final int common_signin_btn_icon_normal_light = 2130837520;

  // aapt resource value: 0x7f020011
  public static final int common_signin_btn_icon_pressed_dark = 2130837521;

  // aapt resource value: 0x7f020012
  public static final int common_signin_btn_icon_pressed_light = 2130837522;

  // aapt resource value: 0x7f020013
  public static final int common_signin_btn_text_dark = 2130837523;

  // aapt resource value: 0x7f020014
  public static final int common_signin_btn_text_disabled_dark = 2130837524;

  // aapt resource value: 0x7f020015
  public static final int common_signin_btn_text_disabled_focus_dark = 2130837525;

  // aapt resource value: 0x7f020016
  public static final int common_signin_btn_text_disabled_focus_light = 2130837526;

  // aapt resource value: 0x7f020017
  public static final int common_signin_btn_text_disabled_light = 2130837527;

  // aapt resource value: 0x7f020018
  public static final int common_signin_btn_text_focus_dark = 2130837528;

  // aapt resource value: 0x7f020019
  public static final int common_signin_btn_text_focus_light = 2130837529;

  // aapt resource value: 0x7f02001a
  public static final int common_signin_btn_text_light = 2130837530;

  // aapt resource value: 0x7f02001b
  public static final int common_signin_btn_text_normal_dark = 2130837531;

  // aapt resource value: 0x7f02001c
  public static final int common_signin_btn_text_normal_light = 2130837532;

  // aapt resource value: 0x7f02001d
  public static final int common_signin_btn_text_pressed_dark = 2130837533;

  // aapt resource value: 0x7f02001e
  public static final int common_signin_btn_text_pressed_light = 2130837534;

  // aapt resource value: 0x7f02001f
  public static final int facebook = 2130837535;

  // aapt resource value: 0x7f020020
  public static final int facebook_icon = 2130837536;

  // aapt resource value: 0x7f020021
  public static final int fbklike = 2130837537;

  // aapt resource value: 0x7f020022
  public static final int fbklikesmall = 2130837538;

  // aapt resource value: 0x7f020023
  public static final int gameover = 2130837539;

  // aapt resource value: 0x7f020024
  public static final int gpslogo = 2130837540;

  // aapt resource value: 0x7f020025
  public static final int ic_launcher = 2130837541;

  // aapt resource value: 0x7f020026
  public static final int instruction = 2130837542;

  // aapt resource value: 0x7f020027
  public static final int logo = 2130837543;

  // aapt resource value: 0x7f020028
  public static final int navbar_background = 2130837544;

  // aapt resource value: 0x7f020029
  public static final int paused = 2130837545;

  // aapt resource value: 0x7f02002a
  public static final int twitter = 2130837546;

  // aapt resource value: 0x7f02002b
  public static final int twitter_check = 2130837547;

  // aapt resource value: 0x7f02002c
  public static final int twitter_check_off = 2130837548;

  // aapt resource value: 0x7f02002d
  public static final int twitter_check_on = 2130837549;

  // aapt resource value: 0x7f02002e
  public static final int twitter_icon = 2130837550;
}
