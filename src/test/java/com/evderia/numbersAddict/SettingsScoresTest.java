/*
 * Checks that the settings screen's choices reach games and the stored score tables, and that the
 * scores screen lists each difficulty's table. Changes are made through the widgets, then read
 * back through GameSettings, a newly started game, the pause screen or a new ScoreBoard. Each
 * assertion therefore sees what was saved rather than the widget's own state.
 */
package com.evderia.numbersAddict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.evderia.numbersAddict.model.Difficulty;
import com.evderia.numbersAddict.model.GameSettings;
import com.evderia.numbersAddict.model.ScoreBoard;
import com.evderia.numbersAddict.model.ScoreEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsScoresTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static int boardLeftOfANewGame() {
        // Starts an easy level-1 game only to read where its renderer placed the board under the
        // side setting saved at that moment.
        GameHost game = GameHost.start(GameHost.newGame(Difficulty.kEasy, 1));
        game.surfaceDown();
        return game.view.thread.renderer.getBoardLeft();
    }

    @Test
    public void goofyPutsThePreviewOnTheRightAndRegularOnTheLeft() {
        int regularLeft = boardLeftOfANewGame();
        SettingsActivity screen = settings();
        Spinner side = (Spinner) screen.findViewById(ViewIds.spinnerRegularGoofy);
        assertEquals(0, side.getSelectedItemPosition());

        side.setSelection(1);
        // Spinner selection callbacks are posted to the main looper, so idling it lets the
        // listener save the choice before it is read back.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new GameSettings(context).isRegular());
        int goofyLeft = boardLeftOfANewGame();
        // Goofy moves the board left, leaving the preview on the right. Switching back to regular
        // must restore the exact earlier position.
        assertTrue(goofyLeft < regularLeft);
        side.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(regularLeft, boardLeftOfANewGame());
    }

    @Test
    public void aVolumeSetToZeroSilencesTheNextGame() throws Exception {
        SeekBar volume = (SeekBar) settings().findViewById(ViewIds.seekBarSoundFx);
        assertEquals(100, volume.getProgress());

        // Setting progress from code still reaches the seek bar's change listener, which is what
        // saves the volume here.
        volume.setProgress(0);

        GameHost game = GameHost.start(GameHost.newGame(Difficulty.kEasy, 1));
        game.tap(0, 0);
        game.surfaceDown();
        // After one tap at volume 0, the drop sound resource must not have been played.
        assertFalse(game.sounds().wasResourcePlayed(RawIds.drop));
        // The pause screen's slider reads the same saved volume, so it opens at 0.
        assertEquals(0, ((SeekBar) Robolectric.buildActivity(GamePauseActivity.class).setup().get().findViewById(ViewIds.seekBarSoundFx)).getProgress());
    }

    @Test
    public void resetEmptiesTheThreeTablesForGood() {
        ScoreBoard scores = new ScoreBoard(context);
        for (Difficulty difficulty : Difficulty.values()) {
            // Every difficulty gets an entry of 900, so a reset that skips any table would show
            // up.
            scores.getScoreList(difficulty).insertScore(new ScoreEntry(900, "Cy"));
        }
        scores.saveAllScores();

        settings().findViewById(ViewIds.buttonResetScore).performClick();

        // A new ScoreBoard reloads from storage, so zeros here prove the reset was saved and not
        // only applied in memory.
        ScoreBoard restarted = new ScoreBoard(context);
        for (Difficulty difficulty : Difficulty.values()) {
            for (Object entry : restarted.getScoreList(difficulty).getEntries()) {
                assertEquals(0, ((ScoreEntry) entry).getScore());
            }
        }
    }

    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // A row reads as name, a space, then score, so an empty name gives " 0".
        return ((TextView) row.findViewById(ViewIds.score_name)).getText() + " " + ((TextView) row.findViewById(ViewIds.score_value)).getText();
    }

    @Test
    public void theScoresScreenListsEachDifficultysTopTenBestFirst() {
        ScoreBoard scores = new ScoreBoard(context);
        // Eleven easy scores from 100 to 1100 go into a table shown ten rows deep. The lowest,
        // 100, drops out, leaving 1100 first and 200 last.
        for (int i = 1; i <= 11; i++) {
            scores.getScoreList(Difficulty.kEasy).insertScore(new ScoreEntry(i * 100, "E" + i));
        }
        scores.getScoreList(Difficulty.kExpert).insertScore(new ScoreEntry(70, "X"));
        scores.saveAllScores();

        ScoresActivity screen = Robolectric.buildActivity(ScoresActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(ViewIds.listViewScores);

        assertEquals(10, list.getAdapter().getCount());
        assertEquals("E11 1100", row(list, 0));
        assertEquals("E2 200", row(list, 9));
        screen.findViewById(ViewIds.buttonExpert).performClick();
        assertEquals("X 70", row(list, 0));
        screen.findViewById(ViewIds.buttonMedium).performClick();
        // Medium was never filled, so its first row has an empty name and a score of 0.
        assertEquals(" 0", row(list, 0));
    }
}
