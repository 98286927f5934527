/*
 * After a successful games sign-in, pushes locally kept progress to the games service. Achievement
 * sync asks for the achievement list, and its loaded callback checks each locked achievement
 * against local stats and scores. Leaderboard sync submits top scores and game counts per
 * difficulty plus the best one-shot value. GameSyncSettings flags keep each step from repeating on
 * later sign-ins.
 */
package com.evderia.numbersAddict;

import com.evderia.numbersAddict.model.AchievementTracker;
import com.evderia.numbersAddict.model.Difficulty;
import com.evderia.numbersAddict.model.GameStats;
import com.evderia.numbersAddict.model.GameSyncSettings;
import com.evderia.numbersAddict.model.ScoreBoard;
import com.evderia.numbersAddict.model.ScoreEntry;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;

import java.util.Iterator;

public class NumbersAddictActivity2 extends com.google.games.base.GameActivity
							  implements OnAchievementsLoadedListener {

    public NumbersAddictActivity2() {
    }

    /**
     * Nothing happens on failure; syncing waits for a later successful sign-in.
     */
    public void onSignInFailed() {

    }  

    public void onSignInSucceeded() {
        GameSyncSettings settings = new GameSyncSettings(this);
        if(! settings.isAchievementSyncEnabled()) {
            // The load is asynchronous and its result arrives in onAchievementsLoaded; the flag is
            // set once the request is made.
            getGamesClient().loadAchievements(this);
            settings.setAchievementSync(true);
        }
        if(! settings.isLeaderboardSyncEnabled()) {
            unlockLevelAchievements();
            settings.setLeaderboardSync(true);
        }

    }  

    public void onAchievementsLoaded(int status, AchievementBuffer buffer) {
        // Only a loaded list is handled. Each achievement not yet unlocked is checked against the
        // stats and scores that can unlock it.
        if(status == GamesClient.STATUS_OK) {
            ScoreBoard scoreBoard = new ScoreBoard(this);
            GameStats globalStats = new GameStats(this);
            AchievementTracker tracker = new AchievementTracker(getGamesClient());
            Iterator<Achievement> it = buffer.iterator();
            while(it.hasNext()) {
                Achievement e = it.next();
                // Unlocked achievements are skipped; each of the others is checked on its own id.
                if(e.getState() != Achievement.STATE_UNLOCKED) {
                    tracker.checkAllAchievements(globalStats, scoreBoard, e.getAchievementId());
                }
            }
        }
    }

    protected void unlockLevelAchievements() {
        // Get level achievements and stats
        AchievementTracker tracker = new AchievementTracker(getGamesClient());
        ScoreBoard scoreBoard = new ScoreBoard(this);
        GameStats globalStats = new GameStats(this);
        // Each of the three difficulties submits its own score and game count.
        unlockDifficultyAchievements(tracker, scoreBoard, globalStats, Difficulty.kEasy);
        unlockDifficultyAchievements(tracker, scoreBoard, globalStats, Difficulty.kMedium);
        unlockDifficultyAchievements(tracker, scoreBoard, globalStats, Difficulty.kExpert);
        int maxOneShot = globalStats.getMaxOneShot();
        // Only a positive one-shot value is submitted.
        if (maxOneShot > 0)
            tracker.submitMaxLevel(maxOneShot);

    }

    protected void unlockDifficultyAchievements(AchievementTracker tracker, ScoreBoard scoreBoard, GameStats globalStats, Difficulty difficulty) {
        // Entry 0 is taken as the best score, so the list needs at least one entry.
        int maxScore = ((ScoreEntry) scoreBoard.getScoreList(difficulty).getEntries().get(0)).getScore();
        // Zero values are not submitted, for both the score and the game count.
        if(maxScore > 0) {
            tracker.submitScore(difficulty, maxScore);
        }
        int totalGames = globalStats.getStats(difficulty).getNbGames();
        if(totalGames > 0) {
            tracker.submitGamesCount(difficulty, totalGames);
        } 
    }
}
