package com.evderia.numbersAddict;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Continue goes back to the game; Main menu leaves it saved for the menu's Continue.
 */
public class GamePauseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.pause);

        findViewById(ViewIds.button6).setOnClickListener(v -> finish());
        findViewById(ViewIds.button1).setOnClickListener(v ->
                startActivity(new Intent(this, NumbersAddictActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        SoundVolumeListener.bind(this);
    }
}
