/*
 * Owns the NaStats preferences and one DifficultyStats per difficulty, each of which reads and
 * saves through this object's prefs field. Per-difficulty calls go straight to the matching entry.
 * Totals and the best one-shot are recomputed across the three entries on each call.
 */
package com.evderia.numbersAddict.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class GameStats {

    private HashMap statsByDifficulty = new HashMap();
    
    SharedPreferences prefs;
    
    public GameStats(Context context) {
        // Must come before the DifficultyStats below, since their constructors load values from
        // prefs.
        prefs = context.getSharedPreferences("NaStats", Context.MODE_PRIVATE);
        
        statsByDifficulty.put(Difficulty.kEasy, new DifficultyStats(this, Difficulty.kEasy));
        statsByDifficulty.put(Difficulty.kMedium, new DifficultyStats(this, Difficulty.kMedium));
        statsByDifficulty.put(Difficulty.kExpert, new DifficultyStats(this, Difficulty.kExpert));
    }
    
    /**
     * Returns null for a difficulty that was not put in the map.
     */
    public DifficultyStats getStats(Difficulty diff) {
        return (DifficultyStats)statsByDifficulty.get(diff);
    }
    
    public int getTotalGames() {
        return getStats(Difficulty.kEasy).getNbGames()
        + getStats(Difficulty.kMedium).getNbGames()
        + getStats(Difficulty.kExpert).getNbGames();
    }
    
    public void recordGame(Difficulty diff, int score, int maxLevel, int oneShot) {
        getStats(diff).recordGame(score, maxLevel, oneShot);
    }
    
    public int getMaxOneShot() {
        int oneShotEasy = getStats(Difficulty.kEasy).getOneShot();
        int oneShotMedium = getStats(Difficulty.kMedium).getOneShot();
        int oneShotExpert = getStats(Difficulty.kExpert).getOneShot();
        
        return Math.max(Math.max(oneShotEasy, oneShotMedium), oneShotExpert);
    }
}
