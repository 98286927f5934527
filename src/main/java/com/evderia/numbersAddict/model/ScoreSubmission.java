/*
 * Carries one score, its difficulty, the player name and the sending reporter into
 * ScoreUploadTask.
 */
package com.evderia.numbersAddict.model;

/**
 * Parameters of a submission.
 */
class ScoreSubmission {
    int score;
    Difficulty difficulty;
    String pseudo;

    final ScoreReporter owner;

    public ScoreSubmission(final ScoreReporter scoreReporter, int score, Difficulty difficulty, String pseudo) {
        this.owner = scoreReporter;
        this.score = score;
        this.difficulty = difficulty;
        this.pseudo = pseudo;
    }
}
