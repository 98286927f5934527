/*
 * Stores two opt-in switches, for achievement and leaderboard syncing, in the private
 * NaGooglePlayGameSync preferences; both read as false until set.
 */
package com.evderia.numbersAddict.model;

import android.content.Context;
import android.content.SharedPreferences;

public class GameSyncSettings {
	
	private SharedPreferences prefs = null;

	public GameSyncSettings (Context context) {
		prefs = context.getSharedPreferences("NaGooglePlayGameSync", Context.MODE_PRIVATE);
	}

	public boolean isAchievementSyncEnabled() {
		return prefs.getBoolean("achievementSync", false);
	}
	
	public boolean isLeaderboardSyncEnabled() {
		return prefs.getBoolean("leaderboardSync", false);
	}
	
	/**
	 * Writes only when the value changes, so repeating the current value skips the commit.
	 */
	public void setAchievementSync(boolean isEnabled) {
		if (isAchievementSyncEnabled() != isEnabled) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("achievementSync", isEnabled);
			editor.commit();
		}
	}

	public void setLeaderboardSync(boolean isEnabled) {
		if (isLeaderboardSyncEnabled() != isEnabled) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("leaderboardSync", isEnabled);
			editor.commit();
		}
	}
}
