/*
 * Settings screen. A spinner picks the Regular or Goofy side and writes it to GameSettings on each
 * selection. A button resets the high scores and saves them, and the shared seek bar binds the
 * sound volume.
 */
package com.evderia.numbersAddict;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.evderia.numbersAddict.model.GameSettings;
import com.evderia.numbersAddict.model.ScoreBoard;

/**
 * The preview's side, the sound volume, and the reset of the high scores.
 */
public class SettingsActivity extends Activity implements AdapterView.OnItemSelectedListener {
    private GameSettings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.settings);

        View navBar = findViewById(ViewIds.settingsNavBar);
        ((TextView) navBar.findViewById(ViewIds.navBarTitle)).setText(ResourceIds.Settings);
        navBar.findViewById(ViewIds.buttonBack).setOnClickListener(v -> finish());
        navBar.findViewById(ViewIds.buttonNext).setVisibility(View.GONE);

        settings = new GameSettings(this);
        Spinner spinner = (Spinner) findViewById(ViewIds.spinnerRegularGoofy);
        ArrayAdapter<CharSequence> sides = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item,
                new CharSequence[] { getText(ResourceIds.Regular), getText(ResourceIds.Goofy) });
        sides.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(sides);
        // Position 0 is Regular and 1 is Goofy, the same mapping onItemSelected uses. The
        // selection is set before the listener is attached.
        spinner.setSelection(settings.isRegular() ? 0 : 1);
        spinner.setOnItemSelectedListener(this);

        findViewById(ViewIds.buttonResetScore).setOnClickListener(v -> {
            ScoreBoard scoreBoard = new ScoreBoard(this);
            // The reset is followed by saveAllScores, the same save the game-over screen calls
            // after inserting a score.
            scoreBoard.resetScores();
            scoreBoard.saveAllScores();
        });
        SoundVolumeListener.bind(this);
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any position other than 0 stores Goofy.
        settings.setRegular(position == 0);
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
