/*
 * Gives three rising score targets per difficulty, which NaModel uses in order for its first,
 * second and third score achievements; kMedium and kExpert have lower later targets than kEasy.
 */
package com.evderia.numbersAddict.model;

public class ScoreThresholds {
    public static int getFirstThreshold(Difficulty type) {
        // Each Difficulty constant has a case, so the 0 start value is not returned for any of
        // them.
        int nextScoreForAchievement = 0;
        switch (type) {
            case kEasy:
                nextScoreForAchievement = 10000;
                break;
            case kMedium:
                nextScoreForAchievement = 10000;
                break;
            case kExpert:
                nextScoreForAchievement = 7000;
                break;
        }
        return nextScoreForAchievement;
    }

    public static int getSecondThreshold(Difficulty type) {
        int nextScoreForAchievement = 0;
        switch (type) {
            case kEasy:
                nextScoreForAchievement = 30000;
                break;
            case kMedium:
                nextScoreForAchievement = 20000;
                break;
            case kExpert:
                nextScoreForAchievement = 15000;
                break;
        }
        return nextScoreForAchievement;
    }

    public static int getThirdThreshold(Difficulty type) {
        // After this stage NaModel stores this value plus one, so no stage matches again.
        int nextScoreForAchievement = 0;
        switch (type) {
            case kEasy:
                nextScoreForAchievement = 60000;
                break;
            case kMedium:
                nextScoreForAchievement = 30000;
                break;
            case kExpert:
                nextScoreForAchievement = 25000;
                break;
        }
        return nextScoreForAchievement;
    }
}
