/*
 * Reads and writes user settings in the private NaSettings preferences: a regular-mode flag that
 * defaults to true and a sound effect volume that defaults to 1.
 */
package com.evderia.numbersAddict.model;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("unused")
public class GameSettings {
	
	SharedPreferences prefs;

	public GameSettings(Context context) {
		prefs = context.getSharedPreferences("NaSettings", Context.MODE_PRIVATE);
	}
	
	public boolean isRegular() {
		return prefs.getBoolean("isRegular", true);
	}
	
	/**
	 * Clamps on read only, so a stored 1.5 comes back as 1 and a stored -0.2 comes back as 0.
	 */
	public float getSoundFxVolume() {
		float v = prefs.getFloat("soundFxVolume", 1.0f);
		if (v < 0.0f) v = 0.0f;
		if (v > 1.0f) v = 1.0f;
		return v;
	}
	
	public void setRegular(boolean isRegular) {
		SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isRegular", isRegular);
        editor.commit();
	}
	
	public void setSoundFxVolume(float volume) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putFloat("soundFxVolume", volume);
		editor.commit();
	}
}
