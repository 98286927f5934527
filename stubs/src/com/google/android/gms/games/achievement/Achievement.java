/*
 * Stand-in for one Play Games achievement (see GamesClient).
 */
package com.google.android.gms.games.achievement;

public class Achievement {
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_LOCKED = 1;

    private final String id;
    private final int state;

    public Achievement(String id, int state) {
        this.id = id;
        this.state = state;
    }

    public String getAchievementId() {
        return id;
    }

    /** STATE_UNLOCKED or STATE_LOCKED. */
    public int getState() {
        return state;
    }
}
