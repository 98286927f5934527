/*
 * Connects the settings seek bar to the sound volume in GameSettings. bind sets the bar from the
 * stored value first, then every change writes a scaled volume back.
 */
package com.evderia.numbersAddict;

import android.app.Activity;
import android.widget.SeekBar;

import com.evderia.numbersAddict.model.GameSettings;

/**
 * Binds the sounds panel's seek bar, 0 to 100, to the sound volume, 0 to 1.
 */
class SoundVolumeListener implements SeekBar.OnSeekBarChangeListener {
    final GameSettings settings;

    SoundVolumeListener(GameSettings settings) {
        this.settings = settings;
    }

    static void bind(Activity activity) {
        GameSettings settings = new GameSettings(activity);
        SeekBar seekBar = (SeekBar) activity.findViewById(ViewIds.seekBarSoundFx);
        // Example: a volume of 0.75 shows as 75. The progress is set before the listener, so
        // nothing is written back here.
        seekBar.setProgress(Math.round(settings.getSoundFxVolume() * 100));
        seekBar.setOnSeekBarChangeListener(new SoundVolumeListener(settings));
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 40 stores 0.4. fromUser is ignored, so changes made in code are stored
        // too.
        settings.setSoundFxVolume(progress / 100f);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
