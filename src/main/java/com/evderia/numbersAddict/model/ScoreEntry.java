/*
 * Immutable pair of a score value and its pseudo, stored per slot by ScoreBoard.
 */
package com.evderia.numbersAddict.model;

public class ScoreEntry {
	
	private int score;
	private String pseudo;
	
	public ScoreEntry(int score, String pseudo) {
		this.score = score;
		this.pseudo = pseudo;
	}

	public int getScore() { return score; }
	public String getPseudo() { return pseudo; }
}
