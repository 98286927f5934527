/*
 * Holds 92 public int constants and nothing else. Each is a compile-time constant, so Java copies
 * its value into every class that uses it, and a changed value only reaches classes compiled again
 * afterwards; being constants, they can also serve as switch case labels. The values fill one
 * unbroken run from 2131099648 to 2131099739, each used once. Declaration order does not follow
 * the numbers, since a few neighbouring pairs are swapped, so nothing should assume ascending
 * order.
 */
package com.evderia.numbersAddict;

/** View IDs */
public final class ViewIds {
  /**
   * The first five run from 2131099648 to 2131099652 in declaration order; 2131099653 is skipped
   * here and belongs to gameLayout below.
   */
  public static final int none = 2131099648;

  public static final int normal = 2131099649;

  public static final int satellite = 2131099650;

  public static final int terrain = 2131099651;

  public static final int hybrid = 2131099652;

  /**
   * Declared before gameLayout yet one higher: adView is 2131099654 and gameLayout is 2131099653.
   */
  public static final int adView = 2131099654;

  public static final int gameLayout = 2131099653;

  public static final int imageViewGameOver = 2131099655;

  public static final int tableRow1 = 2131099656;

  public static final int textView1 = 2131099657;

  public static final int textViewScoreValue = 2131099658;

  public static final int tableRow2 = 2131099659;

  public static final int textView2 = 2131099660;

  public static final int textViewLevelValue = 2131099661;

  public static final int tableRow3 = 2131099662;

  public static final int textView3 = 2131099663;

  public static final int textViewOneShotValue = 2131099664;

  /**
   * Another swapped pair: editTextPseudo is 2131099666, and textViewPseudo, declared after it, is
   * 2131099665.
   */
  public static final int editTextPseudo = 2131099666;

  public static final int textViewPseudo = 2131099665;

  public static final int textViewCongratulations = 2131099667;

  public static final int textViewYourTopTen = 2131099668;

  public static final int buttonFbk = 2131099669;

  public static final int buttonTwitter = 2131099670;

  public static final int button1 = 2131099671;

  public static final int button2 = 2131099672;

  public static final int inst1NavBar = 2131099673;

  /**
   * Swapped with linearLayout1: imageView1 is 2131099675 and linearLayout1 is 2131099674.
   */
  public static final int imageView1 = 2131099675;

  public static final int linearLayout1 = 2131099674;

  public static final int inst2NavBar = 2131099676;

  public static final int tableLayout1 = 2131099677;

  public static final int inst2ImageView1 = 2131099678;

  public static final int inst2ImageView2 = 2131099679;

  public static final int textView4 = 2131099680;

  public static final int inst2ImageView3 = 2131099681;

  public static final int inst3NavBar = 2131099682;

  public static final int inst3ImageView1 = 2131099683;

  public static final int inst4NavBar = 2131099684;

  public static final int inst4ImageView1 = 2131099685;

  public static final int inst4ImageView2 = 2131099686;

  public static final int inst4ImageView3 = 2131099687;

  public static final int inst5NavBar = 2131099688;

  public static final int inst5ImageView1 = 2131099689;

  public static final int inst5ImageView2 = 2131099690;

  public static final int inst5ImageView3 = 2131099691;

  public static final int tableRow4 = 2131099692;

  public static final int inst5ImageView4 = 2131099693;

  public static final int tableRow5 = 2131099694;

  /**
   * Swapped with inst5ImageView5: textView5 is 2131099696 and inst5ImageView5 is 2131099695. From
   * inst6NavBar on, values rise by one per constant again.
   */
  public static final int textView5 = 2131099696;

  public static final int inst5ImageView5 = 2131099695;

  public static final int inst6NavBar = 2131099697;

  public static final int linearLayout2 = 2131099698;

  public static final int linearLayout3 = 2131099699;

  public static final int linearLayout4 = 2131099700;

  public static final int introView1 = 2131099701;

  public static final int button3 = 2131099702;

  public static final int button4 = 2131099703;

  public static final int button5 = 2131099704;

  public static final int button6 = 2131099705;

  public static final int sign_in_button = 2131099706;

  public static final int roundPanelBubble = 2131099707;

  public static final int buttonLevel = 2131099708;

  public static final int buttonBack = 2131099709;

  public static final int navBarTitle = 2131099710;

  public static final int buttonNext = 2131099711;

  public static final int roundPanelButtons = 2131099712;

  public static final int soundPanel = 2131099713;

  public static final int buttonMedium = 2131099714;

  public static final int buttonEasy = 2131099715;

  public static final int buttonExpert = 2131099716;

  public static final int buttonLocal = 2131099717;

  public static final int buttonGlobal = 2131099718;

  public static final int score_name = 2131099719;

  public static final int score_value = 2131099720;

  public static final int scoreNavBar = 2131099721;

  public static final int scoreButtons = 2131099722;

  public static final int listViewScores = 2131099723;

  public static final int scoresIntroMain = 2131099724;

  public static final int scoresIntroNavBar = 2131099725;

  public static final int buttonLocalGlobalScore = 2131099726;

  public static final int buttonOfeintLeader = 2131099727;

  public static final int buttonOfeintAchieve = 2131099728;

  public static final int scoresIntroContent = 2131099729;

  public static final int settingsNavBar = 2131099730;

  public static final int spinnerRegularGoofy = 2131099731;

  public static final int buttonResetScore = 2131099732;

  public static final int roundPanelSound = 2131099733;

  public static final int seekBarSoundFx = 2131099734;

  public static final int level1button = 2131099735;

  public static final int level10button = 2131099736;

  public static final int level20button = 2131099737;

  public static final int level50button = 2131099738;

  /**
   * The highest value here, so a new constant that must differ from all the others has to avoid
   * the whole run up to 2131099739.
   */
  public static final int level100button = 2131099739;
}
