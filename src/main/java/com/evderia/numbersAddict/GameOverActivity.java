/*
 * Shows the final score, level and one-shot count from the intent, records the game in the stats,
 * clears the saved game, and decides once whether the score makes this difficulty's top ten.
 * Signing in sends the score and counter to the games service at most once. Leaving the screen
 * through finish() enters a top-ten score under the typed name, saves the board and reports it.
 * Two buttons leave for the menu or the level choice. A rate dialog shows unless the rating
 * preferences say not to, and a pending interstitial is shown.
 */
package com.evderia.numbersAddict;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.evderia.numbersAddict.model.AchievementTracker;
import com.evderia.numbersAddict.model.Difficulty;
import com.evderia.numbersAddict.model.GameStats;
import com.evderia.numbersAddict.model.SavedModelClearer;
import com.evderia.numbersAddict.model.ScoreBoard;
import com.evderia.numbersAddict.model.ScoreEntry;
import com.evderia.numbersAddict.model.ScoreReporter;

/**
 * Results of a finished game. A score that makes the top ten is entered, under the typed name,
 * when the screen is left.
 */
public class GameOverActivity extends NumbersAddictActivity2 {
    /**
     * Read from the intent; it picks the score list, stats entry and leaderboard that the result
     * goes to.
     */
    private Difficulty gameType;
    private int score;
    private ScoreBoard scoreBoard;
    private boolean topTen;
    private AchievementTracker tracker;
    /**
     * Guards onSignInSucceeded so the score and counter go out at most once, however often sign-in
     * succeeds.
     */
    private boolean scoreSubmitted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.gameover);

        gameType = (Difficulty) getIntent().getSerializableExtra("game_type");
        // Missing extras fall back to 0, so the screen still shows a result.
        score = getIntent().getIntExtra("score", 0);
        int level = getIntent().getIntExtra("level", 0);
        int oneShot = getIntent().getIntExtra("one_shot", 0);
        ((ImageView) findViewById(ViewIds.imageViewGameOver)).setImageResource(DrawableIds.gameover);
        ((TextView) findViewById(ViewIds.textViewScoreValue)).setText("" + score);
        ((TextView) findViewById(ViewIds.textViewLevelValue)).setText("" + level);
        ((TextView) findViewById(ViewIds.textViewOneShotValue)).setText("" + oneShot);

        new GameStats(this).recordGame(gameType, score, level, oneShot);
        SavedModelClearer.clearSavedModel(this);
        tracker = new AchievementTracker(getGamesClient());

        scoreBoard = new ScoreBoard(this);
        // Decided once, before the score is inserted. onPause relies on this flag to enter the
        // score, and when it is false the congratulation text and the name field are hidden below.
        topTen = scoreBoard.getScoreList(gameType).qualifies(score);
        if (!topTen) {
            for (int id : new int[] { ViewIds.textViewCongratulations, ViewIds.textViewYourTopTen,
                    ViewIds.textViewPseudo, ViewIds.editTextPseudo }) {
                findViewById(id).setVisibility(View.GONE);
            }
        }

        findViewById(ViewIds.button1).setOnClickListener(v -> {
            // CLEAR_TOP returns to the menu already in the back stack and drops the screens above
            // it, instead of stacking a new menu.
            startActivity(new Intent(this, NumbersAddictActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
        findViewById(ViewIds.button2).setOnClickListener(v -> {
            // Replays the same difficulty from the level choice; the finish() after it is what
            // lets onPause enter a top-ten score.
            startActivity(new Intent(this, StartLevelChoiceActivity.class).putExtra("game_type", gameType));
            finish();
        });

        SharedPreferences rating = getSharedPreferences("rating", Context.MODE_PRIVATE);
        // Shown after every game until something stores dontshowagain as true.
        if (!rating.getBoolean("dontshowagain", false)) {
            showRateDialog(rating);
        }

        NumbersAddictApplication application = (NumbersAddictApplication) getApplication();
        // interstitialShowing is true only while showInterstitial runs, and pending is cleared so
        // one request gives one showing.
        if (application.interstitialPending) {
            application.interstitialShowing = true;
            Chartboost.showInterstitial();
            application.interstitialShowing = false;
            application.interstitialPending = false;
        }
    }

    /**
     * The game's score and count go out once the client is signed in.
     */
    @Override
    public void onSignInSucceeded() {
        super.onSignInSucceeded();
        if (!scoreSubmitted) {
            tracker.submitScore(gameType, score);
            tracker.incrementCounter(gameType);
            scoreSubmitted = true;
        }
    }

    protected void showRateDialog(SharedPreferences rating) {
        Dialog dialog = new Dialog(this);
        dialog.setTitle(ResourceIds.RateTitle);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        // Now and No each get their own editor of the rating preferences along with the dialog;
        // Remind gets only the dialog.
        addDialogButton(buttons, ResourceIds.RateNow, new GameOverDontShowListener(this, rating.edit(), dialog));
        addDialogButton(buttons, ResourceIds.RateRemind, new DialogDismissListener(this, dialog));
        addDialogButton(buttons, ResourceIds.RateNo, new DontShowDismissListener(this, rating.edit(), dialog));
        dialog.setContentView(buttons);
        dialog.show();
    }

    private void addDialogButton(LinearLayout buttons, int textId, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(textId);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    /**
     * Builds the store details URI from this app's package name; it is package-private so other
     * classes in the package can call it.
     */
    void openMarket() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing separates leaving the screen from a mere pause, such as the store opening
        // from the rate dialog, so the score is entered only when the screen really goes.
        if (topTen && isFinishing()) {
            String pseudo = ((EditText) findViewById(ViewIds.editTextPseudo)).getText().toString();
            // The entry is inserted before saveAllScores so the saved board holds it; the name is
            // whatever was typed, possibly empty.
            scoreBoard.getScoreList(gameType).insertScore(new ScoreEntry(score, pseudo));
            scoreBoard.saveAllScores();
            ScoreReporter.getInstance().submitScore(score, gameType, pseudo);
        }
    }
}
