/*
 * Holds one int constant per named text or setting, grouped by name rather than by numeric value.
 * Each field is a static final int set from a literal, so Java treats it as a compile-time
 * constant and copies the value into every class that reads it; a changed value only reaches those
 * callers once they are recompiled too. Every value in the class is distinct.
 */
package com.evderia.numbersAddict;

public final class ResourceIds {

    /**
     * These four and app_id further down are the only constants whose names describe app or
     * service settings rather than on-screen wording.
     */
    public static final int app_name = 2131165205;
    public static final int admobUnitId = 2131165206;
    public static final int chartboostAppId = 2131165207;
    public static final int chartboostAppSignature = 2131165208;


    public static final int SoundFX = 2131165219;
    public static final int NewGame = 2131165220;

    public static final int MainMenu = 2131165221;
    public static final int Continue = 2131165222;
    public static final int LegacyScores = 2131165223;
    public static final int GcLeaderboards = 2131165224;
    public static final int GcAchievements = 2131165225;

    /**
     * The InstPage constants follow page numbers 0 to 4, then a Last group split by the same three
     * difficulty names as the Easy, Medium and Expert constants further down.
     */
    public static final int Local = 2131165226;
    public static final int Global = 2131165227;
    public static final int InstPage0Top = 2131165228;
    public static final int InstPage1Top = 2131165229;
    public static final int Good = 2131165230;
    public static final int NotGood = 2131165231;
    public static final int InstPage2Top = 2131165232;
    public static final int InstPage2Bottom = 2131165233;
    public static final int InstPage3Top = 2131165234;
    public static final int InstPage3Middle = 2131165235;
    public static final int InstPage3Bottom = 2131165236;
    public static final int InstPage4Next = 2131165237;
    public static final int InstPage4Drop = 2131165238;
    public static final int InstPage4Up = 2131165239;
    public static final int InstPage4Max = 2131165240;
    public static final int InstPage4Level = 2131165241;
    public static final int InstPageLastEasy = 2131165242;
    public static final int InstPageLastMedium = 2131165243;
    public static final int InstPageLastExpert = 2131165244;
    public static final int ShareScores = 2131165245;
    
    public static final int FacebookIjustGot = 2131165246;
    public static final int FacebookThisGameIs = 2131165247;
    public static final int FacebookMoreInfo = 2131165248;

    
    
    
    /**
     * Congratulations is declared ahead of UnlockText, but its value falls between YourName and
     * YourTopTen, so source order is no guide to value order when adding a constant.
     */
    public static final int Congratulations = 2131165254;

    public static final int UnlockText = 2131165249;
    public static final int Score = 2131165250;
    public static final int Level = 2131165251;
    public static final int OneShot = 2131165252;
    public static final int YourName = 2131165253;
    public static final int YourTopTen = 2131165255;
    
    public static final int Menu = 2131165256;
    
    /**
     * The common_, auth_client_ and location_client_ names keep lower-case underscore spelling,
     * unlike the game's own names, and together they hold the lowest values in the class.
     */
    public static final int common_google_play_services_enable_button = 2131165190;
    public static final int common_google_play_services_enable_text = 2131165189;
    public static final int common_google_play_services_enable_title = 2131165188;
    public static final int common_google_play_services_install_button = 2131165187;
    public static final int common_google_play_services_install_text_phone = 2131165185;
    public static final int common_google_play_services_install_text_tablet = 2131165186;
    public static final int common_google_play_services_install_title = 2131165184;
    public static final int common_google_play_services_unknown_issue = 2131165193;
    public static final int common_google_play_services_unsupported_text = 2131165195;
    public static final int common_google_play_services_unsupported_title = 2131165194;
    public static final int common_google_play_services_update_button = 2131165196;
    public static final int common_google_play_services_update_text = 2131165192;
    public static final int common_google_play_services_update_title = 2131165191;
    public static final int common_signin_button_text = 2131165197;
    public static final int common_signin_button_text_long = 2131165198;
    public static final int auth_client_availability_notification_title = 2131165199;
    public static final int auth_client_play_services_err_notification_msg = 2131165200;
    public static final int auth_client_requested_by_msg = 2131165201;
    public static final int location_client_ulr_inactive_age_under_13 = 2131165202;
    public static final int location_client_ulr_inactive_age_unknown = 2131165203;
    public static final int location_client_ulr_inactive_unknown_restriction = 2131165204;
    public static final int app_id = 2131165209;



    /**
     * Goofy and Regular are not next to Easy, Medium and Expert in value: the Instructions, Scores
     * and Settings values sit between them.
     */
    public static final int Goofy = 2131165217;
    public static final int Easy = 2131165210;
    public static final int Medium = 2131165211;
    public static final int Expert = 2131165212;
    public static final int Regular = 2131165216;

    /**
     * The rate group is declared Title, No, Now, Remind, but its values run Title, Now, Remind,
     * No, so any new value must be checked against the whole list for a clash.
     */
    public static final int RateTitle = 2131165257;
    public static final int RateNo = 2131165260;
    public static final int RateNow = 2131165258;
    public static final int RateRemind = 2131165259;

    public static final int ResetScores = 2131165218;
    public static final int Scores = 2131165214;
    public static final int Settings = 2131165215;
    public static final int Instructions = 2131165213;

}
