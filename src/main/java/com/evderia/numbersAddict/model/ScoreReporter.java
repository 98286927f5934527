/*
 * Shares one lazily created reporter that hands a score to a background upload task only when it
 * beats a fixed cutoff for its difficulty.
 */
package com.evderia.numbersAddict.model;

public class ScoreReporter {

    private static ScoreReporter instance_ = null;

    protected ScoreReporter() {
    }

    public static ScoreReporter getInstance() {
        if (instance_ == null) {
            instance_ = new ScoreReporter();
        }
        return instance_;
    }

    public void submitScore(int score, Difficulty type, String pseudo) {
        // check if score is good enough to be worth uploading!
        int top3 = 0;
        switch (type) {
            case kEasy:
                top3 = 187000;
                break;
            case kMedium:
                top3 = 78000;
                break;
            case kExpert:
                top3 = 64000;
                break;
        }
        // A strictly greater score is needed, so 78000 on kMedium is not sent; each submission
        // gets a new task, since an AsyncTask runs once.
        if (score > top3) {
            new ScoreUploadTask(this).execute(new ScoreSubmission[]{new ScoreSubmission(this, score, type, pseudo)});
        }
    }


}
