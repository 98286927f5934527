/*
 * Stand-in for the Google Play Games client, which can't be had here. It keeps, for the running
 * process (its application), the achievements unlocked, the steps added to incremental ones and
 * the best score sent to each leaderboard; each client keeps whether it is connected, and records
 * nothing while not.
 * The game's achievements are listed in achievements.txt beside this file.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GamesClient {
    public static final int STATUS_OK = 0;
    public static final int STATUS_NOT_CONNECTED = 2;

    private static final Set<String> unlocked = new HashSet<String>();
    private static final Map<String, Integer> steps = new HashMap<String, Integer>();
    private static final Map<String, Long> bestScores = new HashMap<String, Long>();

    private static Context application;

    private boolean connected = false;

    public GamesClient(Context context) {
        if (application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            unlocked.clear();
            steps.clear();
            bestScores.clear();
        }
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Sends a score to a leaderboard, which keeps the best one. */
    public void submitScore(String leaderboardId, long score) {
        if (connected && score > bestScore(leaderboardId)) {
            bestScores.put(leaderboardId, score);
        }
    }

    public void unlockAchievement(String achievementId) {
        if (connected) {
            unlocked.add(achievementId);
        }
    }

    /** Adds steps to an incremental achievement. */
    public void incrementAchievement(String achievementId, int numSteps) {
        if (connected) {
            steps.put(achievementId, steps(achievementId) + numSteps);
        }
    }

    /** Loads the game's achievements and hands them to the listener. */
    public void loadAchievements(OnAchievementsLoadedListener listener) {
        if (!connected) {
            listener.onAchievementsLoaded(STATUS_NOT_CONNECTED, new AchievementBuffer(new ArrayList<Achievement>()));
            return;
        }
        List<Achievement> achievements = new ArrayList<Achievement>();
        for (String id : achievementIds()) {
            achievements.add(new Achievement(id, unlocked.contains(id) ? Achievement.STATE_UNLOCKED : Achievement.STATE_LOCKED));
        }
        listener.onAchievementsLoaded(STATUS_OK, new AchievementBuffer(achievements));
    }

    public long bestScore(String leaderboardId) {
        Long score = bestScores.get(leaderboardId);
        return score == null ? 0 : score;
    }

    public int steps(String achievementId) {
        Integer count = steps.get(achievementId);
        return count == null ? 0 : count;
    }

    private static List<String> achievementIds() {
        List<String> ids = new ArrayList<String>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                GamesClient.class.getResourceAsStream("achievements.txt"), "UTF-8"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    ids.add(line.trim());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return ids;
    }
}
