/*
 * Stand-in for the Play Games listener that receives loaded achievements (see GamesClient).
 */
package com.google.android.gms.games.achievement;

public interface OnAchievementsLoadedListener {
    /** statusCode GamesClient.STATUS_OK means loaded. */
    void onAchievementsLoaded(int statusCode, AchievementBuffer buffer);
}
