/*
 * Sets up five starting-level buttons. Each is labelled with its level, and its bubble shows the
 * largest new number that a model set to that level reports. A tap starts the game at that level
 * with the difficulty passed in.
 */
package com.evderia.numbersAddict;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evderia.numbersAddict.model.Difficulty;
import com.evderia.numbersAddict.model.NaModel;
import com.evderia.numbersAddict.ui.RoundPanelView;

/**
 * One button per starting level, each beside a bubble with the highest number that drops there.
 */
public class StartLevelChoiceActivity extends Activity {
    /**
     * Parallel to LEVELS: index i of each array describes the same button.
     */
    private static final int[] LEVEL_BUTTONS = { ViewIds.level1button, ViewIds.level10button,
            ViewIds.level20button, ViewIds.level50button, ViewIds.level100button };
    private static final int[] LEVELS = { 1, 10, 20, 50, 100 };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.startlevelchoice);

        Difficulty gameType = (Difficulty) getIntent().getSerializableExtra("game_type");
        // One throwaway model is reused; only its level changes from row to row.
        NaModel levelModel = new NaModel(0, 0);
        for (int i = 0; i < LEVELS.length; i++) {
            int level = LEVELS[i];
            levelModel.setLevel(level);
            View levelButton = findViewById(LEVEL_BUTTONS[i]);
            ((RoundPanelView) levelButton.findViewById(ViewIds.roundPanelBubble)).setBubbleNumber(levelModel.getMaxNewNumber());
            Button button = (Button) levelButton.findViewById(ViewIds.buttonLevel);
            button.setText(getResources().getText(ResourceIds.Level) + " " + level);
            // level is a new local on each iteration, so each lambda keeps its own value; gameType
            // is forwarded unchanged.
            button.setOnClickListener(v -> startActivity(new Intent(this, GamePlayActivity.class)
                    .putExtra("game_type", gameType).putExtra("level", level)));
        }
    }
}
