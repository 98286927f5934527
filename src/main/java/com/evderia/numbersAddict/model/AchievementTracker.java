/*
 * Maps each difficulty, and for progress a threshold from 6 to 9, to fixed identifier strings. It
 * forwards scores, unlocks and counter increments to a Google Play games client. Every call that
 * reaches the client first checks isConnected, so with no client or a disconnected one these calls
 * do nothing. The check methods compare a given achievement id against the mapped ids. They unlock
 * it only when the stored stats or best score meet its bar, reading max levels from GameStats,
 * best scores from ScoreBoard and bars from ScoreThresholds.
 */
package com.evderia.numbersAddict.model;

import com.google.android.gms.games.GamesClient;

public class AchievementTracker {
	
	/**
	 * May be null; every use is behind isConnected, so a null client is never dereferenced.
	 */
	private GamesClient gamesClient = null;
	
	public AchievementTracker(GamesClient gamesClient) {
		this.gamesClient = gamesClient;
	}

	/**
	 * False when no client was given; otherwise whether the client is connected.
	 */
	public boolean isConnected() {
		return ((gamesClient != null) && gamesClient.isConnected());
	}

	/**
	 * The switch picks the leaderboard id for the difficulty before the connection check, so a
	 * disconnected client simply gets nothing.
	 */
	public void submitScore(Difficulty diff, int score) {
    	String leaderboardId = "";
    	switch (diff) {
    	case kEasy:
    		leaderboardId = "CggI0ZXIrV0QAhAB";
    		break;
    	case kMedium:
    		leaderboardId = "CggI0ZXIrV0QAhAC";
    		break;
    	case kExpert:
    		leaderboardId = "CggI0ZXIrV0QAhAD";
    		break;
    	}    	
        if (isConnected())
			gamesClient.submitScore(leaderboardId, score);
	}
	
	/**
	 * Same pattern as submitScore but with a second set of leaderboard ids, posting the number of
	 * games played as the value.
	 */
	public void submitGamesCount(Difficulty diff, int nbGames) {
    	String leaderboardId = "";
    	switch (diff) {
    	case kEasy:
    		leaderboardId = "CggI0ZXIrV0QAhAi";
    		break;
    	case kMedium:
    		leaderboardId = "CggI0ZXIrV0QAhAj";
    		break;
    	case kExpert:
    		leaderboardId = "CggI0ZXIrV0QAhAk";
    		break;
    	}    	
        if (isConnected())
			gamesClient.submitScore(leaderboardId, nbGames);
	}

	/**
	 * One leaderboard shared by all difficulties, unlike the per-difficulty ids above.
	 */
	public void submitMaxLevel(int level) {
		String leaderboardId = "CggI0ZXIrV0QAhAl";
        if (isConnected())
			gamesClient.submitScore(leaderboardId, level);
	}

	public void unlockAchievement(String achievementId) {
		if (isConnected())
			gamesClient.unlockAchievement(achievementId);
	}
	
	/**
	 * Returns null for a difficulty outside the three cases; first, second and third ids pair with
	 * the first, second and third ScoreThresholds bars in checkScoreAchievements.
	 */
	public static String getFirstAchievementId(Difficulty diff) {
		String achievementId = null;
		switch (diff) {
		case kEasy:
			achievementId = "CggI0ZXIrV0QAhAU";
			break;
		case kMedium:
			achievementId = "CggI0ZXIrV0QAhAX";
			break;
		case kExpert:
			achievementId = "CggI0ZXIrV0QAhAa";
			break;
		}

		return achievementId;
	}
	
	public static String getSecondAchievementId(Difficulty diff) {
		String achievementId = null;
		switch (diff) {
		case kEasy:
			achievementId = "CggI0ZXIrV0QAhAV";
			break;
		case kMedium:
			achievementId = "CggI0ZXIrV0QAhAY";
			break;
		case kExpert:
			achievementId = "CggI0ZXIrV0QAhAb";
			break;
		}

		return achievementId;
	}
	
	public static String getThirdAchievementId(Difficulty diff) {
		String achievementId = null;
		switch (diff) {
		case kEasy:
			achievementId = "CggI0ZXIrV0QAhAW";
			break;
		case kMedium:
			achievementId = "CggI0ZXIrV0QAhAZ";
			break;
		case kExpert:
			achievementId = "CggI0ZXIrV0QAhAc";
			break;
		}
		
		return achievementId;
	}
	
	public void unlockFirstAchievement(Difficulty diff) {
		unlockAchievement(getFirstAchievementId(diff));
	}
	
	public void unlockSecondAchievement(Difficulty diff) {
		unlockAchievement(getSecondAchievementId(diff));
	}

	public void unlockThirdAchievement(Difficulty diff) {
		unlockAchievement(getThirdAchievementId(diff));		
	}

	/**
	 * Adds a single step to the incremental achievement for the difficulty, through
	 * incrementAchievement with a step of 1.
	 */
	public void incrementCounter(Difficulty diff) {
		String counterId = "";
		switch (diff) {
		case kEasy:
			counterId = "CggI0ZXIrV0QAhAf";
			break;
		case kMedium:
			counterId = "CggI0ZXIrV0QAhAg";
			break;
		case kExpert:
			counterId = "CggI0ZXIrV0QAhAh";
			break;
		}
		if (isConnected())
			gamesClient.incrementAchievement(counterId, 1);
	}
	
	/**
	 * Two-level lookup, difficulty then threshold; only thresholds 6 through 9 have ids and any
	 * other value returns null. checkMaxLevelAchievements ties these four thresholds to max levels
	 * 10, 20, 50 and 100.
	 */
	public static String getProgressId(int threshold, Difficulty diff) {
		String progressId = null;
		switch (diff) {
		case kEasy:
			switch (threshold) {
			case 6:
				progressId = "CggI0ZXIrV0QAhAE";
				break;
			case 7:
				progressId = "CggI0ZXIrV0QAhAF";
				break;
			case 8:
				progressId = "CggI0ZXIrV0QAhAG";
				break;
			case 9:
				progressId = "CggI0ZXIrV0QAhAH";
				break;
			}
			break;
		case kMedium:
			switch (threshold) {
			case 6:
				progressId = "CggI0ZXIrV0QAhAI";
				break;
			case 7:
				progressId = "CggI0ZXIrV0QAhAJ";
				break;
			case 8:
				progressId = "CggI0ZXIrV0QAhAK";
				break;
			case 9:
				progressId = "CggI0ZXIrV0QAhAL";
				break;
			}
			break;
		case kExpert:
			switch (threshold) {
			case 6:
				progressId = "CggI0ZXIrV0QAhAM";
				break;
			case 7:
				progressId = "CggI0ZXIrV0QAhAN";
				break;
			case 8:
				progressId = "CggI0ZXIrV0QAhAO";
				break;
			case 9:
				progressId = "CggI0ZXIrV0QAhAP";
				break;
			}
			break;
		}
		
		return progressId;
	}
	
	public void unlockProgress(int threshold, Difficulty diff) {
		unlockAchievement(getProgressId(threshold, diff));
	}
	
	/**
	 * Unlocks at most one progress achievement: the one whose id equals achievementId, and only if
	 * this difficulty's recorded max level reaches its bar. Example: achievementId equal to
	 * getProgressId(8, kMedium) with a medium max level of 57 passes 57 >= 50 and unlocks; at 42
	 * nothing happens. A max level of 0 skips every comparison.
	 */
	public void checkMaxLevelAchievements(GameStats stats, String achievementId, Difficulty diff) {
		int maxLevel = stats.getStats(diff).getMaxLevel();
		if (maxLevel > 0) {
		    if (achievementId.equals(getProgressId(6, diff))) { 
		    	if (maxLevel >= 10) unlockProgress(6, diff);
			} else if (achievementId.equals(getProgressId(7, diff))) { 
		    	if (maxLevel >= 20) unlockProgress(7, diff); 
	    	} else if (achievementId.equals(getProgressId(8, diff))) {
		    	if (maxLevel >= 50) unlockProgress(8, diff);
			} else if (achievementId.equals(getProgressId(9, diff))) {
		    	if (maxLevel >= 100) unlockProgress(9, diff);
			}
	    }
	}

	/**
	 * Takes entry 0 of the difficulty's table as the best score. achievementId picks which of the
	 * three tiers is tested against its ScoreThresholds bar, and a best score of 0 or less unlocks
	 * nothing.
	 */
	public void checkScoreAchievements(ScoreBoard scoreBoard, String achievementId, Difficulty diff) {
		int bestScore = ((ScoreEntry)scoreBoard.getScoreList(diff).getEntries().get(0)).getScore();
		if (bestScore > 0) {
		    if (achievementId.equals(AchievementTracker.getFirstAchievementId(diff))) {
				if (bestScore >= ScoreThresholds.getFirstThreshold(diff)){
					unlockFirstAchievement(diff);
				}
			} else if (achievementId.equals(AchievementTracker.getSecondAchievementId(diff))) {
				if (bestScore >= ScoreThresholds.getSecondThreshold(diff)){
					unlockSecondAchievement(diff);
				}
			} else if (achievementId.equals(AchievementTracker.getThirdAchievementId(diff))){
				if (bestScore >= ScoreThresholds.getThirdThreshold(diff)){
					unlockThirdAchievement(diff);
				}
			}
		}
	}

	/**
	 * Resolves one achievement id. Four fixed ids are one-shot bars (10000, 1000, 500, 100) tested
	 * against the best one-shot over all difficulties; e.g. a best of 750 unlocks the 500 or 100
	 * id only when that id is passed in. Any other id falls to the per-difficulty max-level and
	 * score checks, and since all mapped ids differ, at most one of those six checks can match.
	 */
	public void checkAllAchievements(GameStats stats, ScoreBoard scoreBoard, String achievementId) {
		int oneShot = stats.getMaxOneShot();
	    if (achievementId.equals("CggI0ZXIrV0QAhAT")) {
	    	if (oneShot >= 10000) unlockAchievement("CggI0ZXIrV0QAhAT");
		} else if (achievementId.equals("CggI0ZXIrV0QAhAS")) {
			if (oneShot >= 1000) unlockAchievement("CggI0ZXIrV0QAhAS");
		} else if (achievementId.equals("CggI0ZXIrV0QAhAR")) {
			if (oneShot >= 500) unlockAchievement("CggI0ZXIrV0QAhAR");
		} else if (achievementId.equals("CggI0ZXIrV0QAhAQ")) {
			if (oneShot >= 100) unlockAchievement("CggI0ZXIrV0QAhAQ");
		} else {
			// Else, check the easy/medium/expert max level and score achievements
			checkMaxLevelAchievements(stats, achievementId, Difficulty.kEasy);
			checkMaxLevelAchievements(stats, achievementId, Difficulty.kMedium);
			checkMaxLevelAchievements(stats, achievementId, Difficulty.kExpert);
			
			checkScoreAchievements(scoreBoard, achievementId, Difficulty.kEasy);
			checkScoreAchievements(scoreBoard, achievementId, Difficulty.kMedium);
			checkScoreAchievements(scoreBoard, achievementId, Difficulty.kExpert);
		}
	}

}
