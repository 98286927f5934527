/*
 * Main menu. The three difficulty buttons lead to the level choice, or to the instructions when no
 * game has been recorded yet. Continue reopens the game kept in the "model" preferences. Each
 * resume shows or hides Continue from the hasSavedModel flag that GamePlayActivity writes on
 * pause. The sign-in button is shown when sign-in fails and hidden when it succeeds, and the
 * options menu opens instructions, scores and settings.
 */
package com.evderia.numbersAddict;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.evderia.numbersAddict.instructions.InstructionPage1;
import com.evderia.numbersAddict.model.Difficulty;
import com.evderia.numbersAddict.model.GameStats;
import com.evderia.numbersAddict.ui.IntroView;

/**
 * The main menu: a difficulty button starts a game, Continue brings back the saved one.
 */
public class NumbersAddictActivity extends NumbersAddictActivity2 {
    private IntroView introView;
    private View signInButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.intro);

        introView = (IntroView) findViewById(ViewIds.introView1);
        signInButton = findViewById(ViewIds.sign_in_button);
        signInButton.setOnClickListener(v -> beginSignIn());
        findViewById(ViewIds.button3).setOnClickListener(v -> chooseDifficulty(Difficulty.kEasy));
        findViewById(ViewIds.button4).setOnClickListener(v -> chooseDifficulty(Difficulty.kMedium));
        findViewById(ViewIds.button5).setOnClickListener(v -> chooseDifficulty(Difficulty.kExpert));
        // Carries only the continue flag; GamePlayActivity takes the difficulty from the stored
        // model.
        findViewById(ViewIds.button6).setOnClickListener(v ->
                startActivity(new Intent(this, GamePlayActivity.class).putExtra("continue", true)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume rather than in onCreate, so returning from a paused game shows
        // Continue and any change to the flag since is reflected.
        boolean hasSavedModel = getSharedPreferences("model", Context.MODE_PRIVATE).getBoolean("hasSavedModel", false);
        findViewById(ViewIds.button6).setVisibility(hasSavedModel ? View.VISIBLE : View.GONE);
    }

    /**
     * Before the very first game the instructions come first.
     */
    protected void chooseDifficulty(Difficulty difficulty) {
        Intent intent;
        // Zero recorded games means the instructions come first, flagged to go on to play; the
        // difficulty travels with either intent.
        if (new GameStats(this).getTotalGames() == 0) {
            intent = new Intent(this, InstructionPage1.class);
            intent.putExtra("instruction_then_play", true);
        } else {
            intent = new Intent(this, StartLevelChoiceActivity.class);
        }
        intent.putExtra("game_type", difficulty);
        startActivity(intent);
    }

    @Override
    public void onSignInFailed() {
        signInButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSignInSucceeded() {
        super.onSignInSucceeded();
        signInButton.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each resource ID serves as both the item ID and its title, and that ID is what the
        // switch below matches.
        menu.add(Menu.NONE, ResourceIds.Instructions, Menu.NONE, ResourceIds.Instructions);
        menu.add(Menu.NONE, ResourceIds.Scores, Menu.NONE, ResourceIds.Scores);
        menu.add(Menu.NONE, ResourceIds.Settings, Menu.NONE, ResourceIds.Settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case ResourceIds.Instructions:
            // false: instructions opened from the menu don't lead into a game.
            startActivity(new Intent(this, InstructionPage1.class).putExtra("instruction_then_play", false));
            return true;
        case ResourceIds.Scores:
            startActivity(new Intent(this, ScoresActivity.class));
            return true;
        case ResourceIds.Settings:
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The intro view's bitmaps are released before the activity's own teardown.
        introView.releaseBitmaps();
        super.onDestroy();
    }
}
