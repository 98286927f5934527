/*
 * Keeps a ten-entry HighScoreTable per difficulty, filled from the private NaScores preferences on
 * construction and written back on demand. Slot i is stored under a value key and a pseudo key
 * with the difficulty and i appended, so load and save must keep the same count and key layout.
 */
package com.evderia.numbersAddict.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class ScoreBoard {
	
	private HashMap scoreLists = new HashMap();
	private SharedPreferences prefs;
	
	public ScoreBoard(Context context) {
		prefs = context.getSharedPreferences("NaScores", Context.MODE_PRIVATE);
		
		// Allocate score lists (to contain 10 scores)
		scoreLists.put(Difficulty.kEasy, new HighScoreTable(10));
		scoreLists.put(Difficulty.kMedium, new HighScoreTable(10));
		scoreLists.put(Difficulty.kExpert, new HighScoreTable(10));
		
		// Load the score lists
		loadScores(Difficulty.kEasy);
		loadScores(Difficulty.kMedium);
		loadScores(Difficulty.kExpert);
	}
	
	public HighScoreTable getScoreList(Difficulty diff) {
		return (HighScoreTable)scoreLists.get(diff);
	}
	
	public void saveAllScores() {
		saveScores(Difficulty.kEasy);
		saveScores(Difficulty.kMedium);
		saveScores(Difficulty.kExpert);
	}
	
	/**
	 * Clears only the in-memory tables; nothing is persisted until saveAllScores is called.
	 */
	public void resetScores() {
		getScoreList(Difficulty.kEasy).resetEntries();
		getScoreList(Difficulty.kMedium).resetEntries();
		getScoreList(Difficulty.kExpert).resetEntries();
	}
	
	protected void loadScores(Difficulty diff) {
        String valueKey = "NaScoresValue" + diff;
        String pseudoKey = "NaScoresPseudo" + diff;
        
		// Load 10 scores
		for (int i = 0; i < 10; ++i) {
			// Absent slots load as a zero score, so each table gets ten inserts even on a first
			// run.
			int score = prefs.getInt(valueKey+i, 0);
			String pseudo = prefs.getString(pseudoKey+i, "");
			
			getScoreList(diff).insertScore(new ScoreEntry(score, pseudo));
		}
	}
	
	protected void saveScores(Difficulty diff) {
		SharedPreferences.Editor editor = prefs.edit();

        String valueKey = "NaScoresValue" + diff;
        String pseudoKey = "NaScoresPseudo" + diff;
        
        // Save 10 scores
        for (int i = 0; i < 10; ++i) {
        	// Reads ten entries by index, so the table must hold at least ten; slot i written here
        	// is the slot i loadScores reads back.
        	ScoreEntry entry = (ScoreEntry)getScoreList(diff).getEntries().get(i);
        	editor.putInt(valueKey+i, entry.getScore());
        	editor.putString(pseudoKey+i, entry.getPseudo());
        }
        
        editor.commit();
	}
}
