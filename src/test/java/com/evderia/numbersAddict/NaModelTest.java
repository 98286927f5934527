/*
 * Tests NaModel's rules on boards built from text: nine lines of five space-separated numbers, top
 * line first. Boards are stored through GameHost.store with next numbers 1, 2, 3 and read back
 * with GameHost.board in the same form. The helpers pad a board with empty rows at the top, so a
 * test lists only its bottom rows. Cell takes column then row counted from the bottom, while
 * getValueAt takes row then column.
 */
package com.evderia.numbersAddict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.evderia.numbersAddict.model.AchievementListener;
import com.evderia.numbersAddict.model.Cell;
import com.evderia.numbersAddict.model.Difficulty;
import com.evderia.numbersAddict.model.NaModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NaModelTest {
    private static final String EMPTY = "0 0 0 0 0";

    private static NaModel model(Difficulty difficulty, int level, String... rows) {
        // Every model built here gets the same next numbers, 1, 2 and 3.
        return new NaModel(GameHost.store(difficulty, level, new int[] { 1, 2, 3 }, rows));
    }

    private static String[] rows(String... bottom) {
        String[] rows = new String[9];
        for (int i = 0; i < 9; i++) {
            // For two given rows, indexes 0 to 6 are EMPTY and indexes 7 and 8 take the given rows
            // in order.
            rows[i] = i < 9 - bottom.length ? EMPTY : bottom[i - (9 - bottom.length)];
        }
        return rows;
    }

    private static String board(String... bottom) {
        return String.join("\n", rows(bottom));
    }

    @Test
    public void neighboursMergeOnlyWhenBothArePositiveAndTheSumFitsTheLevel() {
        NaModel model = model(Difficulty.kEasy, 1, rows("1 0 0 0 0", "2 3 3 -100 0"));

        // Merging 2 and 3 is allowed at level 1, and the sum 5 lands in the second cell, (1, 0).
        // Merging 5 with 3 is refused, and so are a positive cell with -100 and a pair on a
        // diagonal.
        assertTrue(model.mergeCells(new Cell(0, 0), new Cell(1, 0)));
        assertFalse(model.mergeCells(new Cell(1, 0), new Cell(2, 0)));
        assertFalse(model.mergeCells(new Cell(2, 0), new Cell(3, 0)));
        assertFalse(model.mergeCells(new Cell(0, 1), new Cell(1, 0)));
        assertEquals(board("1 0 0 0 0", "0 5 3 -100 0"), GameHost.board(model));

        NaModel higher = model(Difficulty.kEasy, 10, rows("3 3 0 0 0"));
        // At level 10 a sum of 6 fits, and it lands in the second argument's cell, column 0.
        assertTrue(higher.mergeCells(new Cell(1, 0), new Cell(0, 0)));
        assertEquals(board("6 0 0 0 0"), GameHost.board(higher));
    }

    @Test
    public void aDropIntoAFullColumnGoesNowhereAndAFullBoardEndsTheGame() {
        String[] leftFull = rows("1 0 0 0 0", "1 0 0 0 0", "1 0 0 0 0", "1 0 0 0 0", "1 0 0 0 0", "1 0 0 0 0", "1 0 0 0 0", "1 0 0 0 0", "1 0 0 0 0");
        NaModel model = model(Difficulty.kEasy, 1, leftFull);

        // Column 0 is full, so the drop changes nothing: the next number, the bubble count and the
        // board all stay as they were.
        assertEquals(1, model.dropNumber(0));
        assertEquals(1, model.getNextNumber(0));
        assertEquals(0, model.getBubbleCount());
        assertEquals(board(leftFull), GameHost.board(model));

        String[] full = new String[9];
        java.util.Arrays.fill(full, "1 1 1 1 1");
        NaModel fullModel = model(Difficulty.kEasy, 1, full);
        // With every cell filled, a drop ends the game.
        assertEquals(2, fullModel.dropNumber(2));
        assertTrue(fullModel.isGameOver());
    }

    @Test
    public void nConnectedNsExplodeAnywhereOnTheBoardAndScore() {
        NaModel column = model(Difficulty.kEasy, 1, rows("3 0 0 0 0", "3 0 0 0 0", "3 0 0 0 0", EMPTY, EMPTY, EMPTY));
        // Three 3s touch in column 0 at the bottom, so they clear and the score becomes
        // computeScore(3, 3), which is 18.
        assertTrue(column.clearMergeableGroup());
        assertEquals(board(), GameHost.board(column));
        assertEquals(NaModel.computeScore(3, 3), column.getScore());
        assertEquals(18, column.getScore());

        String[] topRow = rows("0 4 4 4 4", "0 1 2 1 2", "0 2 1 2 1", "0 1 2 1 2", "0 2 1 2 1", "0 1 2 1 2", "0 2 1 2 1", "0 1 2 1 2", "0 2 1 2 1");
        NaModel top = model(Difficulty.kEasy, 1, topRow);
        // Four 4s touch on the top row. The checkerboard of 1s and 2s below holds no group, so
        // only the top row clears.
        assertEquals(4, top.findMergeableGroup().size());
        assertTrue(top.clearMergeableGroup());
        assertEquals("0 0 0 0 0", GameHost.board(top).split("\n")[0]);

        // There are two 3s and two 1s, and the 1 above column 0 does not touch the other 1s, so no
        // value has as many connected copies as its own size.
        NaModel none = model(Difficulty.kEasy, 1, rows("1 0 0 0 0", "3 3 1 1 0"));
        assertEquals(0, none.findMergeableGroup().size());
        assertFalse(none.clearMergeableGroup());
        assertEquals(board("1 0 0 0 0", "3 3 1 1 0"), GameHost.board(none));
    }

    @Test
    public void everyFifthExplosionRaisesTheLevelAndGainsWearBlockersDown() {
        SharedPreferences stored = GameHost.store(Difficulty.kExpert, 9, new int[] { 1, 2, 3 }, rows("-300 -10 3 3 3"));
        // Four explosions are already counted, so this clear is the fifth and raises the level
        // from 9 to 10.
        stored.edit().putInt("nbPackExploded_", 4).commit();
        NaModel model = new NaModel(stored);
        List<String> reported = new ArrayList<>();
        model.setListener(new AchievementListener() {
            public void onProgress(int threshold, Difficulty diff) { reported.add("progress " + threshold + " " + diff); }
            public void onFirstAchievement(Difficulty diff) { reported.add("first"); }
            public void onSecondAchievement(Difficulty diff) { reported.add("second"); }
            public void onThirdAchievement(Difficulty diff) { reported.add("third"); }
            public void onAchievementUnlocked(String achievementId) { reported.add(achievementId); }
        });

        assertTrue(model.clearMergeableGroup());

        assertEquals(10, model.getLevel());
        assertEquals(6, model.getMaxNewNumber());
        // The level gain reports one progress event with threshold 6 and the difficulty, and none
        // of the achievement callbacks.
        assertEquals(List.of("progress 6 kExpert"), reported);
        // The -300 blocker ends at -282, 18 closer to zero, and the -10 blocker is gone. 18 is
        // also the score computeScore(3, 3) gives.
        assertEquals(board("-282 0 0 0 0"), GameHost.board(model));
    }

    @Test
    public void numbersAboveAGapFallOneRowAStep() {
        NaModel model = model(Difficulty.kEasy, 1, rows("2 0 0 0 0", "4 0 0 0 0", "0 0 0 0 0", "0 0 0 0 5"));

        // Gap cells are the numbers resting above an empty cell: the 4 and the 2 in column 0. The
        // 5 at the bottom of column 4 is not one.
        assertEquals(2, model.findGapCells().size());
        assertTrue(model.findGapCells().contains(new Cell(0, 2)));
        // Each compaction moves the floating numbers down one row, so the three-row fall here
        // takes two steps and a third call reports nothing left to move.
        assertTrue(model.compactColumns());
        assertEquals(board("2 0 0 0 0", "4 0 0 0 0", "0 0 0 0 5"), GameHost.board(model));
        assertTrue(model.compactColumns());
        assertFalse(model.compactColumns());
        assertEquals(board("2 0 0 0 0", "4 0 0 0 5"), GameHost.board(model));
    }

    @Test
    public void fiveDropsBringUpANewRowThatCanPushATopOutAndEndTheGame() {
        NaModel model = model(Difficulty.kEasy, 1, rows("0 0 0 0 0", "7 0 0 0 0"));
        for (int col = 0; col < 4; col++) {
            // Four drops, into columns 1 to 4, do not yet make the bonus ready; the fifth does.
            model.dropNumber(col + 1);
        }
        assertFalse(model.isBonusReady());
        model.dropNumber(0);
        assertTrue(model.isBonusReady());

        // The new row enters at the bottom, so the 7 moves up to row 1, every bottom cell gets a
        // positive number, and the drop count goes back to 0.
        model.addBubbleRow();

        assertEquals(0, model.getBubbleCount());
        assertEquals(7, model.getValueAt(1, 0));
        for (int col = 0; col < 5; col++) {
            assertTrue(model.getValueAt(0, col) > 0);
        }
        assertFalse(model.isGameOver());
        String[] tall = rows("1 0 0 0 0", "2 0 0 0 0", "1 0 0 0 0", "2 0 0 0 0", "1 0 0 0 0", "2 0 0 0 0", "1 0 0 0 0", "2 0 0 0 0", "1 0 0 0 0");
        NaModel pushed = model(Difficulty.kEasy, 1, tall);
        // Column 0 is already nine high, so pushing a row up forces its top out and ends the game.
        pushed.addBubbleRow();
        assertTrue(pushed.isGameOver());
    }
}
