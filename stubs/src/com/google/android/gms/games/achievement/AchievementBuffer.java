/*
 * Stand-in for the Play Games buffer of loaded achievements (see GamesClient).
 */
package com.google.android.gms.games.achievement;

import java.util.Iterator;
import java.util.List;

public class AchievementBuffer implements Iterable<Achievement> {
    private final List<Achievement> achievements;

    public AchievementBuffer(List<Achievement> achievements) {
        this.achievements = achievements;
    }

    public Iterator<Achievement> iterator() {
        return achievements.iterator();
    }
}
