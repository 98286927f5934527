/*
 * Lists the saved top ten of one difficulty, starting with Easy, and switches lists on the Easy,
 * Medium and Expert buttons. Each switch reads a new ScoreBoard and replaces the list's adapter,
 * so the rows reflect what is stored at that moment.
 */
package com.evderia.numbersAddict;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evderia.numbersAddict.model.Difficulty;
import com.evderia.numbersAddict.model.ScoreBoard;
import com.evderia.numbersAddict.model.ScoreEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The local top ten of one difficulty at a time, Easy first.
 */
public class ScoresActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.scores);

        View navBar = findViewById(ViewIds.scoreNavBar);
        ((TextView) navBar.findViewById(ViewIds.navBarTitle)).setText(ResourceIds.Scores);
        navBar.findViewById(ViewIds.buttonBack).setOnClickListener(v -> finish());
        // The shared nav bar's Next button has no role on this screen.
        navBar.findViewById(ViewIds.buttonNext).setVisibility(View.GONE);

        View scoreButtons = findViewById(ViewIds.scoreButtons);
        scoreButtons.findViewById(ViewIds.buttonEasy).setOnClickListener(v -> showScores(Difficulty.kEasy));
        scoreButtons.findViewById(ViewIds.buttonMedium).setOnClickListener(v -> showScores(Difficulty.kMedium));
        scoreButtons.findViewById(ViewIds.buttonExpert).setOnClickListener(v -> showScores(Difficulty.kExpert));
        showScores(Difficulty.kEasy);
    }

    protected void showScores(Difficulty difficulty) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // Entries come back untyped and are cast to ScoreEntry; each becomes a row map whose keys
        // match the from-array given to the adapter below.
        for (Object entry : new ScoreBoard(this).getScoreList(difficulty).getEntries()) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("pseudo", ((ScoreEntry) entry).getPseudo());
            // SimpleAdapter binds text, so the score is turned into a string.
            row.put("score", "" + ((ScoreEntry) entry).getScore());
            rows.add(row);
        }
        ((ListView) findViewById(ViewIds.listViewScores)).setAdapter(new SimpleAdapter(this, rows, LayoutIds.scorelistitem,
                new String[] { "pseudo", "score" }, new int[] { ViewIds.score_name, ViewIds.score_value }));
    }
}
