/*
 * Exercises the main menu activity. It covers the launcher intent, the intro view's drawing and
 * touch link, the three difficulty buttons, the options menu, the ad flags on the application, and
 * the sign-in flow that sends stored progress to GamesClient. State written through GameStats or
 * ScoreBoard is picked up by the menu, which is how the tests switch between a fresh install and
 * one with games played. Started intents are read back one at a time with getNextStartedActivity,
 * so each click is followed by a single read.
 */
package com.evderia.numbersAddict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evderia.numbersAddict.instructions.InstructionPage1;
import com.evderia.numbersAddict.model.Difficulty;
import com.evderia.numbersAddict.model.GameStats;
import com.evderia.numbersAddict.model.ScoreBoard;
import com.evderia.numbersAddict.model.ScoreEntry;
import com.evderia.numbersAddict.ui.IntroView;
import com.google.android.gms.games.GamesClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * This is the Robolectric application shared by GameStats, ScoreBoard and every activity built
     * here, so data written through it is what the menu sees.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static NumbersAddictActivity menu() {
        return Robolectric.buildActivity(NumbersAddictActivity.class).setup().get();
    }

    @Test
    public void theLauncherOpensTheMenuWhoseIntroPictureLeadsToTheFanPage() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(NumbersAddictActivity.class.getName(), launch.getComponent().getClassName());
        NumbersAddictActivity menu = Robolectric.buildActivity(NumbersAddictActivity.class, launch).setup().get();
        IntroView intro = (IntroView) menu.findViewById(ViewIds.introView1);

        // RecordingCanvas only logs drawBitmap and drawText calls, which gives the positions where
        // the intro placed its pictures.
        RecordingCanvas canvas = new RecordingCanvas();
        intro.draw(canvas);
        assertTrue(canvas.texts.contains("Demo Studio"));
        assertTrue(canvas.bitmaps.size() > 10);
        // The second-to-last bitmap drawn is the one touched. Touching 5 pixels inside its
        // top-left corner hits it without depending on its size, and if the intro's drawing order
        // changes this index must follow.
        int[] like = canvas.bitmaps.get(canvas.bitmaps.size() - 2);
        long now = SystemClock.uptimeMillis();
        // All three events share one time and one point, so the gesture is a tap with no movement.
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
            intro.dispatchTouchEvent(MotionEvent.obtain(now, now, action, like[0] + 5, like[1] + 5, 0));
        }

        Intent page = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("http://puzzle-site.example/fbkfan.html"), page.getData());
        // Null here shows the tap started one activity and no more.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void aDifficultyOpensTheInstructionsBeforeTheFirstGameThenTheLevelChoice() {
        // Button order follows Difficulty.values(): button3 carries the first difficulty and
        // button5 the third, as the extra checks below assert.
        int[] buttons = { ViewIds.button3, ViewIds.button4, ViewIds.button5 };
        NumbersAddictActivity menu = menu();
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(InstructionPage1.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getBooleanExtra("instruction_then_play", false));
            assertEquals(Difficulty.values()[i], intent.getSerializableExtra("game_type"));
        }

        // Recording one game turns the menu from first play to a returning player, so the same
        // buttons now skip the instructions and open the level choice.
        new GameStats(context).recordGame(Difficulty.kMedium, 100, 2, 10);
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(StartLevelChoiceActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(Difficulty.values()[i], intent.getSerializableExtra("game_type"));
        }
    }

    @Test
    public void continueIsHiddenOnAFreshInstallAndTheOptionsOpenTheirScreens() {
        NumbersAddictActivity menu = menu();
        // On a fresh install button6 is GONE, which removes it from the layout rather than only
        // hiding it.
        assertEquals(View.GONE, menu.findViewById(ViewIds.button6).getVisibility());

        shadowOf(menu).clickMenuItem(ResourceIds.Instructions);
        Intent instructions = shadowOf(menu).getNextStartedActivity();
        assertEquals(InstructionPage1.class.getName(), instructions.getComponent().getClassName());
        // The default passed is true, so a false result proves the menu set the extra to false
        // rather than leaving it out.
        assertFalse(instructions.getBooleanExtra("instruction_then_play", true));
        shadowOf(menu).clickMenuItem(ResourceIds.Scores);
        assertEquals(ScoresActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        shadowOf(menu).clickMenuItem(ResourceIds.Settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAdSessionMarksItsInterstitialPendingWithoutShowingIt() {
        NumbersAddictApplication application = (NumbersAddictApplication) context;
        // No activity has been built in this test, so interstitialPending is already set by the
        // time the application itself exists.
        assertTrue(application.interstitialPending);
        assertFalse(application.interstitialShowing);
        // With interstitialShowing forced true, the guard still agrees to display, so its answer
        // here does not hinge on that flag.
        application.interstitialShowing = true;
        assertTrue(new AdDismissGuard(application).shouldDisplayInterstitial(null));
    }

    @Test
    public void signingInSyncsStoredProgressOnceAndIsRememberedAtTheNextStart() {
        GameStats stats = new GameStats(context);
        // Progress is stored before the menu exists. The 12000 and 600 from the easy game reappear
        // below as best leaderboard scores.
        stats.recordGame(Difficulty.kEasy, 12000, 5, 600);
        stats.recordGame(Difficulty.kMedium, 3000, 20, 50);
        ScoreBoard scores = new ScoreBoard(context);
        scores.getScoreList(Difficulty.kEasy).insertScore(new ScoreEntry(12000, "Ann"));
        scores.saveAllScores();

        NumbersAddictActivity menu = menu();
        View signIn = menu.findViewById(ViewIds.sign_in_button);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertFalse(menu.isSignedIn());
        // The click alone must both make isSignedIn true and hide the sign-in button.
        signIn.performClick();
        assertTrue(menu.isSignedIn());
        assertEquals(View.GONE, signIn.getVisibility());

        GamesClient client = menu.getGamesClient();
        // Achievement IDs are compared as plain strings. The first five must be unlocked by the
        // sync and the next four must stay locked.
        for (String id : new String[] { "CggI0ZXIrV0QAhAR", "CggI0ZXIrV0QAhAQ", "CggI0ZXIrV0QAhAU", "CggI0ZXIrV0QAhAI", "CggI0ZXIrV0QAhAJ" }) {
            assertTrue(id, GameHost.unlocked(client, id));
        }
        for (String id : new String[] { "CggI0ZXIrV0QAhAS", "CggI0ZXIrV0QAhAV", "CggI0ZXIrV0QAhAK", "CggI0ZXIrV0QAhAE" }) {
            assertFalse(id, GameHost.unlocked(client, id));
        }
        // GamesClient keeps only the highest score sent to each leaderboard, so these values show
        // what the sync submitted.
        assertEquals(12000, client.bestScore("CggI0ZXIrV0QAhAB"));
        assertEquals(1, client.bestScore("CggI0ZXIrV0QAhAi"));
        assertEquals(600, client.bestScore("CggI0ZXIrV0QAhAl"));

        // A higher score saved after sign-in is not sent when the next menu starts, since the
        // leaderboard still holds 12000. This shows the sync runs once.
        scores.getScoreList(Difficulty.kEasy).insertScore(new ScoreEntry(50000, "Bob"));
        scores.saveAllScores();
        // The sign-in state carries into a new activity built with menu(), with no click.
        NumbersAddictActivity next = menu();
        assertTrue(next.isSignedIn());
        assertEquals(View.GONE, next.findViewById(ViewIds.sign_in_button).getVisibility());
        assertEquals(12000, next.getGamesClient().bestScore("CggI0ZXIrV0QAhAB"));
    }
}
