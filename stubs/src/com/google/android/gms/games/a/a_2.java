/*
 * Stand-in for one Play Games achievement (see GamesClient).
 */
package com.google.android.gms.games.a;

public class a_2 {
    private final String id;
    private final int state;

    public a_2(String id, int state) {
        this.id = id;
        this.state = state;
    }

    /** The achievement's id. */
    public String a() {
        return id;
    }

    /** Its state: 0 unlocked, 1 locked. */
    public int b() {
        return state;
    }
}
