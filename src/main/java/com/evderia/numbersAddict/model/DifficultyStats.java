/*
 * Holds one difficulty's running stats (max level, games played, best one-shot and average score).
 * They are loaded from and written to the owning GameStats preferences under keys made of a prefix
 * plus the difficulty's string form. recordGame updates all four and saves at once, so the stored
 * values follow each recorded game.
 */
package com.evderia.numbersAddict.model;

import android.content.SharedPreferences;

@SuppressWarnings("unused")
public class DifficultyStats {
	
	private int maxLevel;
	private int nbGames;
	private int oneShot;
	private float avgScore;
	private Difficulty difficulty;

	/**
	 * Supplies the shared preferences; its prefs must already be set when this constructor runs,
	 * since loading reads from it.
	 */
	final GameStats owner;
	
    public DifficultyStats(GameStats owner, Difficulty diff) {
    	this.owner = owner;
    	this.maxLevel = 0;
    	this.nbGames = 0;
    	this.oneShot = 0;
    	this.avgScore = 0.0f;
    	this.difficulty = diff;

    	// Load stats
        String maxLevelKey = "NaStatsMaxLevel" + difficulty;
        String nbGamesKey = "NaStatsNbGames" + difficulty;
        String oneShotKey = "NaStatsOneShot" + difficulty;
        String avgScoreKey = "NaStatsAvgScore" + difficulty;
        // Missing keys default to zero, the same values the fields start with.
        maxLevel = owner.prefs.getInt(maxLevelKey, 0);
        nbGames = owner.prefs.getInt(nbGamesKey, 0);
        oneShot = owner.prefs.getInt(oneShotKey, 0);
        avgScore = owner.prefs.getFloat(avgScoreKey, 0.0f);
    }
    
    public int getMaxLevel() {
    	return maxLevel;
    }
    
    public int getNbGames() {
    	return nbGames;
    }
    
    public int getOneShot() {
    	return oneShot;
    }
    
    public void recordGame(int score, int maxLevel, int oneShot) {
    	// Incremental mean computed before nbGames grows: with an average of 40 over 3 games and a
    	// score of 60, (40*3+60)/4 = 45.
    	this.avgScore = (this.avgScore * this.nbGames + score) / (this.nbGames + 1);
    	++nbGames;
    	if (maxLevel > this.maxLevel) { this.maxLevel = maxLevel; }
    	if (oneShot > this.oneShot) { this.oneShot = oneShot; }
    	save();
    }
    
    public void save() {
    	SharedPreferences.Editor editor = owner.prefs.edit();
    	
        String maxLevelKey = "NaStatsMaxLevel" + difficulty;
        String nbGamesKey = "NaStatsNbGames" + difficulty;
        String oneShotKey = "NaStatsOneShot" + difficulty;
        String avgScoreKey = "NaStatsAvgScore" + difficulty;
    	editor.putInt(maxLevelKey, maxLevel);
    	editor.putInt(nbGamesKey, nbGames);
    	editor.putInt(oneShotKey, oneShot);
    	editor.putFloat(avgScoreKey, avgScore);

        editor.commit();
    }
}
