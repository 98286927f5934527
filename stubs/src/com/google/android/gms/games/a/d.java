/*
 * Stand-in for the Play Games listener that receives loaded achievements (see GamesClient).
 */
package com.google.android.gms.games.a;

public interface d {
    /** status 0 means loaded. */
    void a(int status, b buffer);
}
