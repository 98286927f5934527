/*
 * Hosts the game surface and owns its GameThread: SurfaceHolder callbacks start the thread when
 * the surface appears, pass size changes to it and stop it when the surface goes. A Java thread
 * can't be restarted, so a terminated thread is replaced by a new one built from savedState before
 * starting. Touches go to the thread; losing window focus pauses the game, and the event handler
 * routes thread messages back here.
 */
package com.evderia.numbersAddict;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evderia.numbersAddict.model.AchievementTracker;
import com.evderia.numbersAddict.model.Difficulty;

class GameView extends SurfaceView implements SurfaceHolder.Callback {
    GameThread thread;
    Difficulty gameType;
    private Context context;
    boolean smallBoard;
    Bundle savedState;
    AchievementTracker achievements;

    public GameView(Context context, AttributeSet attrs, Difficulty gameType, int level, Bundle state, boolean smallBoard, AchievementTracker achievements) {
        super(context, attrs);

        getHolder().addCallback(this);
        this.gameType = gameType;
        this.context = context;
        this.smallBoard = smallBoard;
        this.achievements = achievements;
        initThread(level, state);
        setFocusable(true);
    }
    
    protected void initThread(int level, Bundle state) {
    	// Each new thread gets its own GameViewHandler bound to this view.
    	thread = new GameThread(this, getHolder(), context, gameType, level, state, smallBoard, new GameViewHandler(this));
    }
    
    public void pauseGame() {
    	// The thread is joined before the pause screen opens, so no frame is drawn while paused.
    	stopThread();
        Intent intent = new Intent(getContext(), GamePauseActivity.class);
        intent.putExtra("game_type", gameType);
        getContext().startActivity(intent);
    }

    public GameThread getThread() {
        return thread;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return thread.handleTouch(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        System.out.println("GameView.onWindowFocusChanged");
        // If leaving the game
        if (!hasWindowFocus) {
            // Sets state 4 to 2 and cancels auto-play; the loop itself keeps running.
            thread.pauseGame();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        thread.setSurfaceSize(width, height);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        System.out.println("GameView.surfaceCreated");
        // This getState is Thread's lifecycle state, not the game's int state.
        if (thread.getState() == Thread.State.TERMINATED) {
            // Level 0 is passed, so without a saved model the new game starts at level 0.
            initThread(0, savedState);
            thread.delayAnimation();
        }
        // running must be true before start, or the loop exits at once.
        thread.setRunning(true);
        thread.start();
    }
    
    protected void stopThread() {
        boolean retry = true;
        thread.setRunning(false);
        // Retries the join after an interrupt until the thread has ended.
        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // we have to tell thread to shut down
        System.out.println("GameView.surfaceDestroyed - Begin");
        stopThread();
        System.out.println("GameView.surfaceDestroyed - End");
    }
    
    /**
     * Delegates to the thread; the result is later given back through setSavedState for a rebuilt
     * thread.
     */
    public void saveState(Bundle outState) {
        thread.saveState(outState);
    }

	public void setSavedState(Bundle savedState) {
		this.savedState = savedState;
	}
}
