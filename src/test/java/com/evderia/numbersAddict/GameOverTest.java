/*
 * Checks the game-over screen, which is built from an intent carrying difficulty, score, level and
 * one-shot values. The tests cover what it shows, what it records in local stats and score lists,
 * what it uploads to a local score server and where its buttons lead. The server is started once
 * per JVM on port 80, and its received entries are cleared before each test that uploads. Other
 * tests cover the rate dialog's three answers, and check that a pending interstitial is consumed
 * and that signed-in results reach the games client.
 */
package com.evderia.numbersAddict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evderia.numbersAddict.model.Difficulty;
import com.evderia.numbersAddict.model.DifficultyStats;
import com.evderia.numbersAddict.model.GameStats;
import com.evderia.numbersAddict.model.ScoreBoard;
import com.evderia.numbersAddict.model.ScoreEntry;
import com.google.android.gms.games.GamesClient;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {
    /**
     * Static so the server is started only once per JVM, while its entries are still reset on
     * every call.
     */
    private static boolean serverStarted = false;
    private final Context context = RuntimeEnvironment.getApplication();

    private static void startScoreServer() throws Exception {
        if (!serverStarted) {
            ScoreServer.start(80);
            serverStarted = true;
        }
        // Entries from earlier tests are dropped, so counts such as size() == 1 reflect only this
        // test.
        ScoreServer.entries.clear();
    }

    private static ActivityController<GameOverActivity> gameOver(Difficulty difficulty, int score, int level, int oneShot) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameOverActivity.class).putExtra("game_type", difficulty)
                .putExtra("score", score).putExtra("level", level).putExtra("one_shot", oneShot);
        // setup() brings the screen to resumed, so stats recorded on opening can be checked at
        // once.
        return Robolectric.buildActivity(GameOverActivity.class, intent).setup();
    }

    private static String text(GameOverActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Leaves the screen with one of its buttons. */
    private static Intent leave(ActivityController<GameOverActivity> screen, int button) {
        // performClick runs the button's handler directly. The screen must then be finishing, and
        // its lifecycle is driven down so that work done on leaving runs before the started intent
        // is read.
        screen.get().findViewById(button).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    @Test
    public void aTopScoreIsShownRecordedAndEnteredUnderTheTypedName() throws Exception {
        startScoreServer();
        // A saved game is stored first so the assertion below can show that the screen clears it.
        context.getSharedPreferences("model", Context.MODE_PRIVATE).edit().putBoolean("hasSavedModel", true).commit();
        ActivityController<GameOverActivity> screen = gameOver(Difficulty.kEasy, 200000, 23, 900);
        GameOverActivity activity = screen.get();

        assertEquals("200000", text(activity, ViewIds.textViewScoreValue));
        assertEquals("23", text(activity, ViewIds.textViewLevelValue));
        assertEquals("900", text(activity, ViewIds.textViewOneShotValue));
        DifficultyStats easy = new GameStats(context).getStats(Difficulty.kEasy);
        assertEquals(1, easy.getNbGames());
        assertEquals(23, easy.getMaxLevel());
        assertEquals(900, easy.getOneShot());
        // With true as the default, this passes only if the flag was written as false, not merely
        // removed.
        assertFalse(context.getSharedPreferences("model", Context.MODE_PRIVATE).getBoolean("hasSavedModel", true));
        for (int id : new int[] { ViewIds.textViewCongratulations, ViewIds.textViewYourTopTen, ViewIds.textViewPseudo, ViewIds.editTextPseudo }) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        ((EditText) activity.findViewById(ViewIds.editTextPseudo)).setText("Ann");

        // button1 leads back to the main menu.
        Intent menu = leave(screen, ViewIds.button1);

        assertEquals(NumbersAddictActivity.class.getName(), menu.getComponent().getClassName());
        // The first entry of the local Easy list is the best score, stored under the typed name.
        ScoreEntry best = (ScoreEntry) new ScoreBoard(context).getScoreList(Difficulty.kEasy).getEntries().get(0);
        assertEquals("Ann", best.getPseudo());
        assertEquals(200000, best.getScore());
        // The upload happens asynchronously, so the test polls the server's entries.
        GameHost.waitFor("the upload", () -> ScoreServer.entries.size() == 1);
        Map<String, String> entry = ScoreServer.entries.get(0);
        assertEquals("200000", entry.get("score"));
        assertEquals("Ann", entry.get("pseudo"));
        // Type and source arrive as strings: Easy is sent as "0" and the source as "1".
        assertEquals("0", entry.get("type"));
        assertEquals("1", entry.get("source"));

        // A long accented name is cut to whole characters that fit in 127 encoded ones.
        String name = "\u00c9l\u00e9onore";
        ActivityController<GameOverActivity> accented = gameOver(Difficulty.kMedium, 90000, 12, 500);
        ((EditText) accented.get().findViewById(ViewIds.editTextPseudo)).setText(name.repeat(12));
        leave(accented, ViewIds.button1);
        GameHost.waitFor("the second upload", () -> ScoreServer.entries.size() == 2);
        // The name has 8 characters. Percent-encoded as UTF-8, each copy is 18 characters, because
        // É and é become six each. Seven copies make 126, and an eighth would go past 127.
        assertEquals(name.repeat(7), ScoreServer.entries.get(1).get("pseudo"));
    }

    @Test
    public void lowerScoresAreKeptLocallyOnlyAndNoPointsAskForNoName() throws Exception {
        startScoreServer();
        ActivityController<GameOverActivity> screen = gameOver(Difficulty.kEasy, 150000, 20, 700);
        ((EditText) screen.get().findViewById(ViewIds.editTextPseudo)).setText("Bo");
        // button2 goes to the level-choice screen for the same difficulty.
        Intent newGame = leave(screen, ViewIds.button2);
        assertEquals(StartLevelChoiceActivity.class.getName(), newGame.getComponent().getClassName());
        assertEquals(Difficulty.kEasy, newGame.getSerializableExtra("game_type"));
        // The score is kept as the best of the local Easy list even though no upload is expected.
        assertEquals(150000, ((ScoreEntry) new ScoreBoard(context).getScoreList(Difficulty.kEasy).getEntries().get(0)).getScore());

        // A zero score hides all four name views.
        ActivityController<GameOverActivity> nothing = gameOver(Difficulty.kExpert, 0, 1, 0);
        for (int id : new int[] { ViewIds.textViewCongratulations, ViewIds.textViewYourTopTen, ViewIds.textViewPseudo, ViewIds.editTextPseudo }) {
            assertEquals(View.GONE, nothing.get().findViewById(id).getVisibility());
        }
        leave(nothing, ViewIds.button1);
        // The zero score still enters the Expert list, with an empty name.
        assertEquals("", ((ScoreEntry) new ScoreBoard(context).getScoreList(Difficulty.kExpert).getEntries().get(0)).getPseudo());
        // Any upload would arrive asynchronously, so the test waits half a second before asserting
        // that none came.
        Thread.sleep(500);
        assertTrue(ScoreServer.entries.isEmpty());
    }

    private static Button rateButton(Dialog dialog, int text) {
        // The dialog's content holds one ViewGroup whose children are all Buttons; a button is
        // picked by matching its label to the given string resource.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            if (button.getText().toString().equals(dialog.getContext().getString(text))) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The rate dialog of a new game-over screen, or null when none shows. */
    private static Dialog rateDialog() {
        // Comparing the count of shown dialogs before and after opening the screen tells whether
        // this screen showed a new dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        gameOver(Difficulty.kMedium, 10, 1, 5);
        return ShadowDialog.getShownDialogs().size() == shown ? null : ShadowDialog.getLatestDialog();
    }

    @Test
    public void theRateDialogAsksUntilRatedOrRefused() {
        Dialog dialog = rateDialog();
        // Remind later closes the dialog, and the next game-over screen asks again.
        rateButton(dialog, ResourceIds.RateRemind).performClick();
        assertFalse(dialog.isShowing());

        dialog = rateDialog();
        rateButton(dialog, ResourceIds.RateNow).performClick();
        assertFalse(dialog.isShowing());
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.evderia.numbersAddict"), market.getData());
        // Rate now opens the market page for the package, and no later screen asks.
        assertEquals(null, rateDialog());

        // Clearing the rating preferences resets the earlier answer so the refusal can be tried.
        context.getSharedPreferences("rating", Context.MODE_PRIVATE).edit().clear().commit();
        dialog = rateDialog();
        rateButton(dialog, ResourceIds.RateNo).performClick();
        assertFalse(dialog.isShowing());
        // After No, no later screen asks either.
        assertEquals(null, rateDialog());
    }

    @Test
    public void thePendingInterstitialIsDisplayedHereAndSignedInResultsAreSent() {
        NumbersAddictApplication application = (NumbersAddictApplication) context;
        // The application starts with an interstitial pending.
        assertTrue(application.interstitialPending);
        // Clicking sign-in on the main menu signs the games client in, so the game-over screen can
        // send its results.
        Robolectric.buildActivity(NumbersAddictActivity.class).setup().get().findViewById(ViewIds.sign_in_button).performClick();

        GamesClient client = gameOver(Difficulty.kMedium, 5000, 4, 300).get().getGamesClient();

        assertFalse(application.interstitialPending);
        assertFalse(application.interstitialShowing);
        // The ids are used as given: 5000 is recorded as the best score under the first, and the
        // second is advanced by one step.
        assertEquals(5000, client.bestScore("CggI0ZXIrV0QAhAC"));
        assertEquals(1, client.steps("CggI0ZXIrV0QAhAg"));
    }
}
