/*
 * Keeps a fixed-length list of ScoreEntry items ordered from highest to lowest score; the
 * constructor fills it with zero-score blank entries, insertScore keeps the length unchanged, and
 * qualifies lets callers check a score before inserting it.
 */
package com.evderia.numbersAddict.model;

import java.util.Vector;
import java.util.stream.IntStream;

/**
 * High-score table.
 */
public class HighScoreTable {
    private Vector entries_ = new Vector();

    public HighScoreTable(int num) {
        fillEntries(num);
    }

    /**
     * Inserts before the first strictly lower entry and drops the last, so the size never changes;
     * a score not above any entry is discarded, and on ties the older entry stays ahead.
     */
    public void insertScore(ScoreEntry newScore) {
        for (int i = 0; i < entries_.size(); i++) {
            ScoreEntry currScore = (ScoreEntry) entries_.elementAt(i);
            if (newScore.getScore() > currScore.getScore()) {
                entries_.insertElementAt(newScore, i);
                entries_.removeElementAt(entries_.size() - 1);
                break;
            }
        }
    }

    /**
     * Returns the live vector, so changes made by the caller alter the table.
     */
    public Vector getEntries() {
        return entries_;
    }

    public void resetEntries() {
        int num = entries_.size();
        entries_.clear();
        fillEntries(num);
    }

    public boolean qualifies(int score) {
        // Compares against the last, lowest entry, so at least one entry is needed; like
        // insertScore it requires a strictly greater score.
        return score > ((ScoreEntry) entries_.get(entries_.size() - 1)).getScore();
    }

    /**
     * Fill the score entries.
     *
     * @param num number of entries
     */
    protected void fillEntries(int num) {
        IntStream.range(0, num).forEach(unused -> entries_.add(new ScoreEntry(0, "")));
    }

}
