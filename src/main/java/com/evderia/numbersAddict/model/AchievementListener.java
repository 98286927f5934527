/*
 * Callback interface for progress thresholds, three ordered achievements per difficulty, and
 * unlocks given by achievement id.
 */
package com.evderia.numbersAddict.model;

public interface AchievementListener {
	public void onProgress(int threshold, Difficulty diff);
	public void onFirstAchievement(Difficulty diff);
	public void onSecondAchievement(Difficulty diff);
	public void onThirdAchievement(Difficulty diff);
	public void onAchievementUnlocked(String achievementId);
}
