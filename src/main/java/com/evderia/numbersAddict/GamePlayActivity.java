/*
 * Hosts the game view and builds its starting state from the saved instance or, for the menu's
 * Continue, from the game stored in the "model" preferences. Each pause snapshots the view's
 * state. A finished game is then closed, and an unfinished one is stored with hasSavedModel set,
 * which the menu reads to show Continue.
 */
package com.evderia.numbersAddict;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.evderia.numbersAddict.model.AchievementTracker;
import com.evderia.numbersAddict.model.Difficulty;
import com.evderia.numbersAddict.model.NaModel;

/**
 * Shows the GameView. A game left unfinished is kept in the "model" preferences for the menu's
 * Continue; a finished one is closed.
 */
public class GamePlayActivity extends NumbersAddictActivity2 {
    private GameView gameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.game);

        Difficulty gameType = (Difficulty) getIntent().getSerializableExtra("game_type");
        int level = getIntent().getIntExtra("level", 1);
        Bundle state = savedInstanceState;
        // Only a fresh start from Continue reads the preferences; a recreated activity uses its
        // own saved bundle instead.
        if (state == null && getIntent().getBooleanExtra("continue", false)) {
            state = new Bundle();
            state.putParcelable("model", new NaModel(getSharedPreferences("model", Context.MODE_PRIVATE)));
        }
        // The Continue intent carries no game_type, so the difficulty must come from the model;
        // the model also overrides the intent for a recreated game.
        if (state != null && state.containsKey("model")) {
            gameType = ((NaModel) state.getParcelable("model")).getDifficulty();
        }
        // True only for the small screen-size class.
        boolean smallBoard = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_SMALL;
        gameView = new GameView(this, null, gameType, level, state, smallBoard, new AchievementTracker(getGamesClient()));
        ((FrameLayout) findViewById(ViewIds.gameLayout)).addView(gameView);
    }

    /**
     * The surface comes back after the pause screen, and GameView restarts from this state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Bundle state = new Bundle();
        gameView.saveState(state);
        gameView.setSavedState(state);
        NaModel model = gameView.getThread().model;
        if (model.isGameOver()) {
            finish();
        } else {
            SharedPreferences saved = getSharedPreferences("model", Context.MODE_PRIVATE);
            // commit writes synchronously, and the flag is set only after the model is stored.
            model.save(saved);
            saved.edit().putBoolean("hasSavedModel", true).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        gameView.saveState(outState);
    }
}
