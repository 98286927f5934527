/*
 * Drives a BoardView with synthetic touches on small Easy boards and checks the resulting board
 * text and listener events. layOut builds the model and view and clears events, drag turns a cell
 * and a fraction-of-a-cell move into a press and a release, and each test compares the board rows
 * and the recorded events.
 */
package com.evderia.numbersAddict;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evderia.numbersAddict.board.BoardListener;
import com.evderia.numbersAddict.board.BoardView;
import com.evderia.numbersAddict.model.Difficulty;
import com.evderia.numbersAddict.model.NaModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardViewTest {
    /**
     * Records only added, merged and menu callbacks, in order; the other callbacks do nothing.
     */
    private final List<String> events = new ArrayList<>();
    private NaModel model;
    private BoardView board;

    private void layOut(String... rows) {
        model = new NaModel(GameHost.store(Difficulty.kEasy, 1, new int[] { 1, 1, 1 }, rows));
        board = new BoardView(model, new BoardListener() {
            public void onBoardChanged() { }
            public void onBubbleAdded() { events.add("added"); }
            public void onMoveMade() { events.add("merged"); }
            public void onGameOver() { }
            public void onTransitionStart() { }
            public void onTurnEnd() { }
            public void onBonusTransition() { }
            public void onTransitionFinished() { }
            public void onMenuClicked() { events.add("menu"); }
        }, null);
        // The board is laid out and taken out of transition before any touch, and the events list
        // is cleared so setup callbacks don't count.
        board.layoutBoard(320, 414, true);
        board.setInTransition(false, false);
        events.clear();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        board.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Presses the centre of (col, row) and lets go after moving by the given fractions of a cell, right and up. */
    private void drag(int col, int row, float right, float up) {
        int size = board.getCellSize();
        float x = board.getBoardLeft() + col * size + size / 2f;
        // Rows are flipped because row 0 is the bottom: on the three-row board, row 1 gives the
        // middle line.
        float y = board.getBoardTop() + (model.getRows() - row - 1) * size + size / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Up is subtracted because screen y grows downward.
        touch(MotionEvent.ACTION_UP, x + right * size, y - up * size);
    }

    private static final String[] CROSS = { "0 0 2 0 0", "0 4 1 1 0", "0 0 3 0 0" };

    @Test
    public void aDragMergesWithTheNeighbourItPointsAt() {
        // The larger component decides the direction: the first move goes up, the second right,
        // the third left and the fourth down.
        float[][] moves = { { 0.2f, 1f }, { 1f, 0.3f }, { -0.9f, -0.5f }, { 0f, -1f } };
        // Top row first. Example: the 1 at the centre dragged up leaves its cell and the 2 above
        // becomes 3.
        String[][] after = {
            { "0 0 3 0 0", "0 4 0 1 0", "0 0 3 0 0" },
            { "0 0 2 0 0", "0 4 0 2 0", "0 0 3 0 0" },
            { "0 0 2 0 0", "0 5 0 1 0", "0 0 3 0 0" },
            { "0 0 2 0 0", "0 4 0 1 0", "0 0 4 0 0" },
        };
        for (int i = 0; i < moves.length; i++) {
            layOut(CROSS);
            drag(2, 1, moves[i][0], moves[i][1]);
            // substring(60) keeps only the board rows at the end of GameHost.board's text.
            assertEquals(String.join("\n", after[i]), GameHost.board(model).substring(60));
            assertEquals(List.of("merged"), events);
        }
    }

    @Test
    public void aDragIsRefusedPastTheHighestNumberOffTheBoardAndDuringATransition() {
        // The first drag tries the two 3s together and the next two point off the board. The last
        // would join the two 1s, but it comes during a transition, so the board and events must
        // stay unchanged.
        layOut("0 0 0 0 0", "3 3 0 1 1", "0 0 0 0 0");
        drag(0, 1, 1f, 0f);
        drag(4, 1, 1f, 0f);
        drag(0, 1, -1f, 0f);
        board.setInTransition(true, false);
        drag(4, 1, -1f, 0f);

        assertEquals("0 0 0 0 0\n3 3 0 1 1\n0 0 0 0 0", GameHost.board(model).substring(60));
        assertEquals(List.of(), events);
    }

    @Test
    public void aTapDropsIntoItsColumnAndOnlyATouchOffTheBoardReachesTheMenu() {
        layOut("0 0 0 0 0", "0 0 0 0 0", "0 2 0 0 0");
        // A tenth of a cell counts as a tap: the new 1 drops into column 1 above the 2.
        drag(1, 0, 0.1f, 0.1f);
        // Row 4 lies above the three-row board, yet the tap still drops into column 3, down to the
        // bottom.
        drag(3, 4, 0f, 0f);
        // Each row takes ten characters with its newline, so 70 skips the top row as well.
        assertEquals("0 1 0 0 0\n0 2 0 1 0", GameHost.board(model).substring(70));
        assertEquals(List.of("added", "added"), events);

        Rect menu = GameHost.menuSquare(board);
        touch(MotionEvent.ACTION_DOWN, menu.centerX(), menu.centerY());
        touch(MotionEvent.ACTION_UP, menu.centerX(), menu.centerY());
        assertEquals(List.of("added", "added", "menu"), events);
        // A press that starts on the board and ends on the menu must not open the menu again.
        touch(MotionEvent.ACTION_DOWN, board.getBoardLeft() + 1, board.getBoardTop() + 1);
        touch(MotionEvent.ACTION_UP, menu.centerX(), menu.centerY());
        assertEquals(1, Collections.frequency(events, "menu"));
    }
}
