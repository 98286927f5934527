/*
 * Stand-in for the Play Games buffer of loaded achievements (see GamesClient).
 */
package com.google.android.gms.games.a;

import java.util.Iterator;
import java.util.List;

public class b implements Iterable<a_2> {
    private final List<a_2> achievements;

    public b(List<a_2> achievements) {
        this.achievements = achievements;
    }

    public Iterator<a_2> iterator() {
        return achievements.iterator();
    }
}
