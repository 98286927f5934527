/*
 * Plays whole games through GameHost. The tests start new or stored games, draw frames onto a
 * recording canvas, tap to drop the next number, drag to merge, clear groups, and check timed
 * drops by difficulty. They also cover pausing and continuing, rotation and game over. Every host
 * is kept in a list so its surface can be ended after each test. Stored games use GameHost.store's
 * layout, so row strings run top-down and missing rows are empty. waitFor is used wherever a
 * result depends on animations on the game thread.
 */
package com.evderia.numbersAddict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;

import com.evderia.numbersAddict.board.BoardView;
import com.evderia.numbersAddict.model.Difficulty;
import com.evderia.numbersAddict.model.NaModel;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
    /**
     * Every host started through start is ended in stopGames.
     */
    private final List<GameHost> hosts = new ArrayList<>();

    private GameHost start(Intent intent) {
        GameHost host = GameHost.start(intent);
        hosts.add(host);
        return host;
    }

    @After
    public void stopGames() {
        for (GameHost host : hosts) {
            host.surfaceDown();
        }
    }

    private static void saved(String key, int value) {
        // Adds one key to a game that savedGame has already stored. It commits at once, so it must
        // be called between savedGame and start.
        RuntimeEnvironment.getApplication().getSharedPreferences("model", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    @Test
    public void aStartedGameDrawsItsBoardScoreAndPreview() throws Exception {
        GameHost game = start(GameHost.newGame(Difficulty.kMedium, 20));
        game.tap(1, 0);
        RecordingCanvas canvas = new RecordingCanvas();
        // drawFrame is private, so it is invoked by reflection.
        Method drawFrame = GameThread.class.getDeclaredMethod("drawFrame", Canvas.class);
        drawFrame.setAccessible(true);
        // Drawing is done while holding the holder's lock, so it does not overlap the game
        // thread's own use of that lock.
        synchronized (game.view.thread.holder) {
            drawFrame.invoke(game.view.thread, canvas);
        }

        BoardView board = game.view.thread.renderer;
        assertTrue(canvas.drewBitmapAt(0, 0));
        // After tap(1, 0) a number sits at column 1, row 0: one cell right of the board's left
        // edge and eight cells below its top on the 9-row board.
        assertTrue(canvas.drewBitmapAt(board.getBoardLeft() + board.getCellSize(), board.getBoardTop() + 8 * board.getCellSize()));
        // The only texts drawn are the score, 0, and then the level, 20.
        assertEquals(List.of("0", "20"), canvas.texts);
        assertEquals(1 + 1 + 1 + 3, canvas.bitmaps.size());
    }

    @Test
    public void aTapDropsTheNextNumberAtTheLowestFreeRowOfItsColumn() throws Exception {
        // Column 2 holds a 4 at row 0, and the next numbers are 1, 2, 1.
        GameHost game = start(GameHost.savedGame(Difficulty.kEasy, 1, new int[] { 1, 2, 1 }, "0 0 4 0 0"));

        // The row tapped does not decide where a number lands. Row 6 of column 2 puts the 1 on the
        // 4 at row 1, the 2 goes to column 4 at row 0, and tapping row 8 of column 0 lands the
        // last 1 at row 0.
        game.tap(2, 6);
        game.tap(4, 0);
        game.tap(0, 8);

        assertEquals(4, game.value(2, 0));
        assertEquals(1, game.value(2, 1));
        assertEquals(2, game.value(4, 0));
        assertEquals(1, game.value(0, 0));
        assertEquals(0, game.value(1, 0));
        assertEquals(3, game.view.thread.model.getBubbleCount());
    }

    @Test
    public void aNumberDraggedUpMergesWithTheOneAboveAndFalls() throws Exception {
        // From the bottom, column 2 holds 3, 2, 4.
        GameHost game = start(GameHost.savedGame(Difficulty.kEasy, 1, new int[] { 1, 1, 1 },
                "0 0 4 0 0",
                "0 0 2 0 0",
                "0 0 3 0 0"));

        // Dragging the bottom 3 up one cell onto the 2 makes 5. The sum ends at row 0 with the 4
        // at row 1, and row 2 becomes empty.
        game.drag(2, 0, 0, 1);

        GameHost.waitFor("the sum to fall", () -> game.value(2, 0) == 5 && game.value(2, 1) == 4 && game.value(2, 2) == 0);
        assertTrue(game.sounds().wasResourcePlayed(RawIds.fusion));
    }

    @Test
    public void theDraggedNumberFollowsTheFingerWithinACellAndLeavesItsSlotEmpty() throws Exception {
        // Row 0 holds a 2 in column 1 and a 3 in column 2.
        GameHost game = start(GameHost.savedGame(Difficulty.kEasy, 1, new int[] { 1, 1, 1 }, "0 2 3 0 0"));
        BoardView board = game.view.thread.renderer;
        int size = board.getCellSize();
        // left and top are the pixel corner of cell (2, 0), which is eight cells below the board
        // top.
        int left = board.getBoardLeft() + 2 * size;
        int top = board.getBoardTop() + 8 * size;

        game.touch(MotionEvent.ACTION_DOWN, game.cellX(2), game.cellY(0));
        // The finger moves three cells right and a third of a cell up, yet the number is expected
        // to move only one cell right and the full third up.
        game.touch(MotionEvent.ACTION_MOVE, game.cellX(2) + 3 * size, game.cellY(0) - size / 3);
        RecordingCanvas canvas = new RecordingCanvas();
        synchronized (game.view.thread.holder) {
            game.view.thread.drawBoard(canvas, new Paint());
        }

        // The dragged number's own slot is not drawn, the 2 stays one cell to the left, and the
        // dragged 3 is drawn at its limited offset.
        assertFalse(canvas.drewBitmapAt(left, top));
        assertTrue(canvas.drewBitmapAt(left - size, top));
        assertTrue(canvas.drewBitmapAt(left + size, top - size / 3));
    }

    @Test
    public void anExplodingGroupIsClearedScoredAndLetsTheCellsAboveFall() throws Exception {
        // Signs the games client in, so the unlocked achievement can be read at the end.
        Robolectric.buildActivity(NumbersAddictActivity.class).setup().get().findViewById(ViewIds.sign_in_button).performClick();
        // Level 10 with next number 6. The 6s fill columns 0 to 2 of row 0 and columns 0 to 1 of
        // row 1, under the 1 and 2 in row 2.
        GameHost game = start(GameHost.savedGame(Difficulty.kEasy, 10, new int[] { 6, 1, 1 },
                "1 2 0 0 0",
                "6 6 0 0 0",
                "6 6 6 0 0"));
        BoardView board = game.view.thread.renderer;
        int size = board.getCellSize();

        // The 6 drops into column 2 onto the 6 at row 0 and lands at row 1, making a group of six
        // 6s.
        game.tap(2, 5);
        RecordingCanvas canvas = new RecordingCanvas();
        synchronized (game.view.thread.holder) {
            game.view.thread.drawFloatingTexts(canvas, new Paint());
        }
        Thread.sleep(100);
        synchronized (game.view.thread.holder) {
            game.view.thread.drawFloatingTexts(canvas, new Paint());
        }
        // The group is worth 151 here. Its text is centred over column 1 and starts at or above
        // the group's top edge, which is seven cells below the board top.
        assertEquals("151", canvas.texts.get(0));
        assertEquals(board.getBoardLeft() + size + size / 2, canvas.textPositions.get(0)[0], 1);
        float groupTop = board.getBoardTop() + 7 * size;
        assertTrue(canvas.textPositions.get(0)[1] <= groupTop);
        // An entry from the second drawing, 100 ms later, sits above the first, so the text rises.
        assertTrue(canvas.textPositions.get(2)[1] < canvas.textPositions.get(0)[1]);

        // Once the group clears, the 1 and 2 fall to row 0 and the score reaches 151.
        GameHost.waitFor("the group to clear", () -> game.view.thread.model.getScore() == 151 && game.value(0, 0) == 1);
        assertEquals("0 0 0 0 0\n".repeat(8) + "1 2 0 0 0", GameHost.board(game.view.thread.model));
        assertTrue(game.sounds().wasResourcePlayed(RawIds.explosion));
        GameHost.waitFor("the one-shot achievement", () -> GameHost.unlocked(game.controller.get().getGamesClient(), "CggI0ZXIrV0QAhAQ"));
    }

    @Test
    public void dropsAMergeAnExplosionAndANewRowEachPlayTheirSound() throws Exception {
        // Row 1 holds a 2 in column 4, and row 0 holds 3, 3, empty, empty, 3.
        Intent intent = GameHost.savedGame(Difficulty.kEasy, 1, new int[] { 3, 1, 1 },
                "0 0 0 0 2",
                "3 3 0 0 3");
        // The bubble counter is preset to 4 in the stored game before start, and the single tap
        // below is followed by a new row.
        saved("nbBubbleAdded_", 4);
        GameHost played = start(intent);

        // Dragging the 2 down onto the 3 in column 4 makes 5, and no drop sound plays.
        played.drag(4, 1, 0, -1);
        GameHost.waitFor("the merge", () -> played.value(4, 0) == 5 && played.sounds().wasResourcePlayed(RawIds.fusion));
        assertFalse(played.sounds().wasResourcePlayed(RawIds.drop));
        // The 3 lands between the 3s of row 0; after it, the drop, explosion and new-row sounds
        // are all expected.
        played.tap(2, 0);

        GameHost.waitFor("the new row", () -> played.sounds().wasResourcePlayed(RawIds.newline));
        assertTrue(played.sounds().wasResourcePlayed(RawIds.drop));
        assertTrue(played.sounds().wasResourcePlayed(RawIds.explosion));
    }

    @Test
    public void onMediumANumberDropsByItselfAfterFiveSecondsButNeverOnEasy() throws Exception {
        // Every column but 4 is full, so a number dropped by itself can only land in column 4, row
        // 0.
        for (Difficulty difficulty : new Difficulty[] { Difficulty.kMedium, Difficulty.kEasy }) {
            GameHost game = start(GameHost.savedGame(difficulty, 1, new int[] { 2, 2, 2 },
                    "1 1 1 1 0", "1 1 1 1 0", "1 1 1 1 0", "1 1 1 1 0", "1 1 1 1 0",
                    "1 1 1 1 0", "1 1 1 1 0", "1 1 1 1 0", "1 1 1 1 0"));
            Thread.sleep(300);
            // Looper time is advanced 4.9 s after a short real wait, and nothing has dropped yet.
            // The next 200 ms passes five seconds, when only Medium drops its 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
            assertEquals(0, game.value(4, 0));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

            assertEquals(difficulty == Difficulty.kMedium ? 2 : 0, game.value(4, 0));
            // Ends this game's surface before the next difficulty starts from the same stored
            // game.
            game.surfaceDown();
        }
    }

    /** Taps the menu square; the pause screen opens and the game screen goes behind it. */
    private static Intent pause(GameHost game) throws Exception {
        // The menu square's rect is read from BoardView by reflection and tapped at its centre.
        Rect menu = GameHost.menuSquare(game.view.thread.renderer);
        game.touch(MotionEvent.ACTION_DOWN, menu.centerX(), menu.centerY());
        game.touch(MotionEvent.ACTION_UP, menu.centerX(), menu.centerY());
        // The looper runs first so the started pause screen is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pause = shadowOf(game.controller.get()).getNextStartedActivity();
        assertEquals(GamePauseActivity.class.getName(), pause.getComponent().getClassName());
        // The covered game screen is paused, its surface ended and then stopped, in that order.
        game.controller.pause();
        game.surfaceDown();
        game.controller.stop();
        return pause;
    }

    @Test
    public void continueOnThePauseScreenReturnsToTheSameGame() throws Exception {
        Intent intent = GameHost.savedGame(Difficulty.kExpert, 7, new int[] { 1, 1, 1 }, "0 3 -400 0 2");
        // The score is added to the stored game so it can be checked after continuing.
        saved("score_", 321);
        GameHost game = start(intent);
        // One tap changes the board before pausing, so the comparison checks the live game, not
        // only the stored one.
        game.tap(0, 0);
        String before = GameHost.board(game.view.thread.model);

        GamePauseActivity pauseScreen = Robolectric.buildActivity(GamePauseActivity.class, pause(game)).setup().get();
        pauseScreen.findViewById(ViewIds.button6).performClick();
        assertTrue(pauseScreen.isFinishing());
        // Continue finishes the pause screen. The game screen is then restarted and resumed, and
        // its surface brought back.
        game.controller.restart().resume();
        game.surfaceUp();

        assertEquals(before, GameHost.board(game.view.thread.model));
        assertEquals(321, game.view.thread.model.getScore());
        assertEquals(7, game.view.thread.model.getLevel());
        assertEquals(Difficulty.kExpert, game.view.gameType);
    }

    @Test
    public void mainMenuThenContinueBringsTheSameGameBack() throws Exception {
        GameHost game = start(GameHost.newGame(Difficulty.kMedium, 10));
        game.tap(1, 0);
        game.tap(3, 0);
        String before = GameHost.board(game.view.thread.model);

        GamePauseActivity pauseScreen = Robolectric.buildActivity(GamePauseActivity.class, pause(game)).setup().get();
        pauseScreen.findViewById(ViewIds.button1).performClick();
        Intent menuIntent = shadowOf(pauseScreen).getNextStartedActivity();
        assertEquals(NumbersAddictActivity.class.getName(), menuIntent.getComponent().getClassName());
        // Main menu returns with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((menuIntent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The game screen is destroyed, so only the stored game can bring it back.
        game.controller.destroy();
        NumbersAddictActivity menu = Robolectric.buildActivity(NumbersAddictActivity.class, menuIntent).setup().get();
        View continueButton = menu.findViewById(ViewIds.button6);
        // The menu's Continue button is visible because a game was stored when the game was left.
        assertEquals(View.VISIBLE, continueButton.getVisibility());
        continueButton.performClick();

        GameHost continued = start(shadowOf(menu).getNextStartedActivity());
        assertEquals(before, GameHost.board(continued.view.thread.model));
        assertEquals(10, continued.view.thread.model.getLevel());
        assertEquals(Difficulty.kMedium, continued.view.gameType);
    }

    @Test
    public void aTurnedDeviceKeepsTheGame() throws Exception {
        GameHost game = start(GameHost.newGame(Difficulty.kExpert, 50));
        game.tap(2, 0);
        NaModel model = game.view.thread.model;
        // The saved state goes through a Parcel and back, so the model must survive real
        // parcelling. The class loader is set so the NaModel can be read back.
        Bundle outState = new Bundle();
        game.controller.saveInstanceState(outState);
        Parcel parcel = Parcel.obtain();
        outState.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle savedState = Bundle.CREATOR.createFromParcel(parcel);
        savedState.setClassLoader(NaModel.class.getClassLoader());

        ActivityController<GamePlayActivity> turned = Robolectric.buildActivity(GamePlayActivity.class, GameHost.newGame(Difficulty.kExpert, 50)).setup(savedState);
        GameView view = (GameView) ((android.widget.FrameLayout) turned.get().findViewById(ViewIds.gameLayout)).getChildAt(0);
        NaModel restored = view.thread.model;

        // A different model object is expected, with the same board, score, level, bubble count
        // and three next numbers.
        assertNotEquals(model, restored);
        assertEquals(GameHost.board(model), GameHost.board(restored));
        assertEquals(model.getScore(), restored.getScore());
        assertEquals(model.getLevel(), restored.getLevel());
        assertEquals(model.getBubbleCount(), restored.getBubbleCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(model.getNextNumber(i), restored.getNextNumber(i));
        }

        // A state saved before the game stored its own starts the game that was asked for.
        GamePlayActivity early = Robolectric.buildActivity(GamePlayActivity.class, GameHost.newGame(Difficulty.kMedium, 4)).setup(new Bundle()).get();
        NaModel asked = ((GameView) ((android.widget.FrameLayout) early.findViewById(ViewIds.gameLayout)).getChildAt(0)).thread.model;
        assertEquals(Difficulty.kMedium, asked.getDifficulty());
        assertEquals(4, asked.getLevel());
    }

    @Test
    public void aFullBoardEndsTheGameWithItsResults() throws Exception {
        String full = "1 1 1 1 1";
        // Only column 4 of the top row is free, so tapping it fills the board.
        Intent intent = GameHost.savedGame(Difficulty.kEasy, 3, new int[] { 1, 1, 1 },
                "1 1 1 1 0", full, full, full, full, full, full, full, full);
        // The stored score and best one-shot are expected to be carried into the game-over intent.
        saved("score_", 4567);
        saved("maxOneShot_", 89);
        GameHost played = start(intent);

        played.tap(4, 8);

        // peek leaves the intent in place for getNextStartedActivity below.
        GameHost.waitFor("the game-over screen", () -> shadowOf(played.controller.get()).peekNextStartedActivity() != null);
        Intent over = shadowOf(played.controller.get()).getNextStartedActivity();
        assertEquals(GameOverActivity.class.getName(), over.getComponent().getClassName());
        assertEquals(Difficulty.kEasy, over.getSerializableExtra("game_type"));
        assertEquals(3, over.getIntExtra("level", 0));
        assertEquals(4567, over.getIntExtra("score", 0));
        assertEquals(89, over.getIntExtra("one_shot", 0));
        played.controller.pause();
        // The play screen is finishing after it starts the game-over screen.
        assertTrue(played.controller.get().isFinishing());
    }
}
