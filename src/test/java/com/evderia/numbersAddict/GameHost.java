/*
 * Drives a GamePlayActivity in Robolectric tests by building it, then doing by hand what a real
 * window and audio system would do: reporting the surface created and sized, and marking the four
 * game sounds loaded. Games come either from an intent with a difficulty and starting level, or
 * from the "model" preferences that store writes and a "continue" intent reads back. The touch
 * helpers turn board columns and rows into pixels from the renderer's board origin and cell size,
 * so surfaceUp must have run before tap or drag. Private fields are reached by reflection, and
 * waitFor polls the main looper in real time.
 */
package com.evderia.numbersAddict;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import com.evderia.numbersAddict.board.BoardView;
import com.evderia.numbersAddict.model.Difficulty;
import com.evderia.numbersAddict.model.NaModel;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.achievement.Achievement;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Plays a GamePlayActivity under Robolectric: does the host's part for its surface and sounds,
 * and touches the board as a finger would.
 */
final class GameHost {
    /**
     * Kept so tests can pause, stop, restart and destroy the same activity the host touches.
     */
    final ActivityController<GamePlayActivity> controller;
    /**
     * Not final because surfaceUp looks the view up again, for use after the activity is
     * restarted.
     */
    GameView view;

    private GameHost(ActivityController<GamePlayActivity> controller) {
        this.controller = controller;
        // The game view is taken as the first child of the gameLayout frame.
        this.view = (GameView) ((FrameLayout) controller.get().findViewById(ViewIds.gameLayout)).getChildAt(0);
    }

    static Intent newGame(Difficulty difficulty, int level) {
        return new Intent(RuntimeEnvironment.getApplication(), GamePlayActivity.class)
                .putExtra("game_type", difficulty).putExtra("level", level);
    }

    /**
     * Stores a game as the menu's Continue finds it. Rows run from the top of the board down to
     * row 0; missing rows above are empty.
     */
    static SharedPreferences store(Difficulty difficulty, int level, int[] next, String... rows) {
        // Writes the same "model" preferences file the game reads; clear() first drops keys left
        // by any earlier store in the same test, so stale cells cannot survive.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("model", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit().clear();
        // The board size is fixed at 5 columns by 9 rows.
        edit.putString("type_", difficulty.name()).putInt("nbCols_", 5).putInt("nbRows_", 9).putInt("level_", level);
        for (int i = 0; i < next.length; i++) {
            edit.putInt("nextNumbers_" + i, next[i]);
        }
        for (int r = 0; r < rows.length; r++) {
            String[] values = rows[r].trim().split("\\s+");
            for (int col = 0; col < values.length; col++) {
                // Keys are data_<col>_<row> with row 0 at the bottom, so the first string maps to
                // the highest row given: with three strings, rows[0] goes to row 2 and rows[2] to
                // row 0. Each string is trimmed and split on runs of whitespace.
                edit.putInt("data_" + col + "_" + (rows.length - 1 - r), Integer.parseInt(values[col]));
            }
        }
        // commit() writes synchronously, so an activity started next sees the stored game;
        // hasSavedModel is the flag that marks a saved game present.
        edit.putBoolean("hasSavedModel", true).commit();
        return prefs;
    }

    /** The board as the rows given to store, from the top row down. */
    static String board(NaModel model) {
        StringBuilder text = new StringBuilder();
        // Rows print from the highest index down, columns space-separated, with a newline after
        // every row but row 0. A 5x9 board of zeros gives eight "0 0 0 0 0\n" lines and then "0 0
        // 0 0 0", matching the strings passed to store.
        for (int row = model.getRows() - 1; row >= 0; row--) {
            for (int col = 0; col < model.getCols(); col++) {
                text.append(model.getValueAt(row, col)).append(col < model.getCols() - 1 ? " " : row > 0 ? "\n" : "");
            }
        }
        return text.toString();
    }

    static Intent savedGame(Difficulty difficulty, int level, int[] next, String... rows) {
        store(difficulty, level, next, rows);
        // Only the continue extra is set; difficulty and level come from the stored preferences.
        return new Intent(RuntimeEnvironment.getApplication(), GamePlayActivity.class).putExtra("continue", true);
    }

    static GameHost start(Intent intent) {
        // setup() takes the activity through create, start and resume; the surface calls follow
        // because Robolectric creates no real surface.
        GameHost host = new GameHost(Robolectric.buildActivity(GamePlayActivity.class, intent).setup());
        host.surfaceUp();
        return host;
    }

    /** The surface is created and sized, and the game's sounds load. */
    void surfaceUp() {
        view = (GameView) ((FrameLayout) controller.get().findViewById(ViewIds.gameLayout)).getChildAt(0);
        SurfaceHolder holder = view.getHolder();
        view.surfaceCreated(holder);
        // Format 0 is passed, and the size is the view's own width and height.
        view.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
        // ShadowSoundPool is told that each of the four raw resources finished loading, so
        // wasResourcePlayed can be checked later.
        for (int sound : new int[] { RawIds.drop, RawIds.explosion, RawIds.fusion, RawIds.newline }) {
            sounds().notifyResourceLoaded(sound, true);
        }
    }

    void surfaceDown() {
        view.surfaceDestroyed(view.getHolder());
    }

    ShadowSoundPool sounds() {
        try {
            // GameThread keeps its pool in the private field soundPool; if that field is renamed,
            // the lookup ends in an AssertionError here.
            Field field = GameThread.class.getDeclaredField("soundPool");
            field.setAccessible(true);
            return shadowOf((SoundPool) field.get(view.thread));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    int value(int col, int row) {
        return view.thread.model.getValueAt(row, col);
    }

    int cellX(int col) {
        BoardView board = view.thread.renderer;
        // The centre of the column is the board's left edge plus col whole cells plus half a cell:
        // left 10, cell 100 and col 2 give 260.
        return board.getBoardLeft() + col * board.getCellSize() + board.getCellSize() / 2;
    }

    int cellY(int row) {
        BoardView board = view.thread.renderer;
        // Model row 0 is the bottom screen row, so the row index is flipped. With 9 rows, row 0 is
        // 8 cells below the board top and row 8 is at the top.
        return board.getBoardTop() + (view.thread.model.getRows() - row - 1) * board.getCellSize() + board.getCellSize() / 2;
    }

    void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and meta state is 0; the event goes through
        // dispatchTouchEvent, so the view's own touch handling runs.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    void tap(int col, int row) {
        touch(MotionEvent.ACTION_DOWN, cellX(col), cellY(row));
        touch(MotionEvent.ACTION_UP, cellX(col), cellY(row));
    }

    /** Drags the number at (col, row) by whole cells, right and up being positive. */
    void drag(int col, int row, int cols, int rows) {
        int size = view.thread.renderer.getCellSize();
        touch(MotionEvent.ACTION_DOWN, cellX(col), cellY(row));
        // The move passes the midpoint and the release lands whole cells away. Screen y grows
        // downward, so positive rows are subtracted: with cols 0, rows 1 and a 100-pixel cell, the
        // finger lifts 100 pixels above cellY.
        touch(MotionEvent.ACTION_MOVE, cellX(col) + cols * size / 2, cellY(row) - rows * size / 2);
        touch(MotionEvent.ACTION_UP, cellX(col) + cols * size, cellY(row) - rows * size);
    }

    /** Where BoardView draws its menu square. */
    static Rect menuSquare(BoardView board) {
        try {
            Field field = BoardView.class.getDeclaredField("menuRect");
            field.setAccessible(true);
            return (Rect) field.get(board);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the Play Games stand-in reports the achievement unlocked. */
    static boolean unlocked(GamesClient client, String achievementId) {
        // A one-element array lets the lambda set the result. The result is read as soon as
        // loadAchievements returns, so only achievements delivered by then count.
        boolean[] unlocked = { false };
        client.loadAchievements((status, buffer) -> {
            for (Achievement achievement : buffer) {
                // With |= the result stays true once any achievement with a matching id is seen
                // unlocked.
                unlocked[0] |= achievement.getAchievementId().equals(achievementId)
                        && achievement.getState() == Achievement.STATE_UNLOCKED;
            }
        });
        return unlocked[0];
    }

    /** Waits, in real time for the game's animations, while the main looper runs. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The five-second limit is wall-clock time because the game's animations run in real time,
        // not on the paused looper clock.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Each pass first runs the tasks queued on the main looper, so results posted there
            // land before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails with the given description once the deadline passes; otherwise it sleeps 20 ms
            // and checks again.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
