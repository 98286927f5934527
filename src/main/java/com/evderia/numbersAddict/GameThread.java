/*
 * Runs the game loop for one surface: each pass locks the canvas, advances timed bonus animations,
 * then draws board, score, preview and floating score texts, all under the SurfaceHolder lock that
 * touch handling, state changes and auto-play also take. Model callbacks drive a chain in
 * onBonusTransition: gap cells slide and compact, mergeable groups turn grey and clear, a bonus
 * row is added when due, and the chain repeats until the board is stable. Sounds play only once
 * all four have loaded. Pause, game over and achievements reach the event handler as Message codes
 * 1, 2 and 3.
 */
package com.evderia.numbersAddict;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.evderia.numbersAddict.board.BoardListener;
import com.evderia.numbersAddict.board.BoardView;
import com.evderia.numbersAddict.model.AchievementListener;
import com.evderia.numbersAddict.model.AchievementTracker;
import com.evderia.numbersAddict.model.Cell;
import com.evderia.numbersAddict.model.Difficulty;
import com.evderia.numbersAddict.model.GameSettings;
import com.evderia.numbersAddict.model.NaModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class GameThread extends Thread implements BoardListener, AchievementListener {
    final GameView gameView;
    /** Indicate whether the surface has been created & is ready to draw */
    private volatile boolean running = false;
    BoardView renderer;
    SurfaceHolder holder;
    NaModel model;

    int surfaceWidth;
    int surfaceHeight;
    private long nextUpdateTime;
    /**
     * Plain int code set through changeState; pauseGame turns 4 into 2.
     */
    private int state;

    /**
     * Incremented by SoundLoadListener on each load callback and compared with totalSounds.
     */
    int loadedSounds = 0;
    private int totalSounds = 4;
    private SoundPool soundPool;
    private int explosionSoundId;
    private int dropSoundId;
    private int fusionSoundId;
    private int newlineSoundId;
    private float volume = 0;
    private Handler eventHandler;
    /**
     * Cells in the running gap-slide animation; null when no slide runs.
     */
    private Set mergingCells = null;
    /**
     * Cells in the running clear animation; null when no clear runs.
     */
    private Set clearingCells = null;
    private Typeface font = null;
    private boolean gameOverSent = false;
    /**
     * Set when a saved model was read, so the first updateGame restarts auto-play.
     */
    private boolean restored = false;
    private boolean previewOnLeft = true;
    boolean surfaceSized = false;
	/**
	 * These durations set the length of the merge slide and the clear fade.
	 */
	private ElapsedTimer mergeTimer = new ElapsedTimer(this, 125);
	private ElapsedTimer clearTimer = new ElapsedTimer(this, 200);

	/**
	 * Live score texts keyed by a running counter as a string; each is drawn every frame until its
	 * timer expires.
	 */
	private HashMap floatingTexts = new HashMap();
    private long textCounter = 0;
    /**
     * Auto-play ticks since the last turn; read by AutoPlayRunnable, saved with the model and
     * shown in the preview.
     */
    int autoCount = 0;
    /**
     * Created during construction, so auto-play runs on the looper of the thread that builds this
     * GameThread.
     */
    private Handler handler = new Handler();
    private Runnable autoRunnable = new AutoPlayRunnable(this);

    /**
     * Must run on a thread with a Looper, because the Handler field is created here.
     */
    public GameThread(GameView gameView, SurfaceHolder mHolder, Context mContext, Difficulty gameType, int level, Bundle savedState, boolean smallBoard, Handler eventHandler) {
        super();
        this.gameView = gameView;
        // 9 rows normally, 8 on a small board.
        int rows = 9;
        if (smallBoard) {
            rows = 8;
        }
        // Five columns; the row count is picked above.
        model = new NaModel(rows, 5);
        GameSettings settings = new GameSettings(mContext);
        volume = settings.getSoundFxVolume();
        previewOnLeft = settings.isRegular();
        // A saved model replaces the new one with its own difficulty and level, so gameType and
        // level go unused on that path.
        if (savedState != null && savedState.containsKey("model")) {
			try {
				model = savedState.getParcelable("model");
				autoCount = savedState.getInt("autoCount");
				restored  = true;
			}
			catch(NullPointerException npe) {
    			// Configures the model as for a new game.
    			model.setDifficulty(gameType);
    			model.setLevel(level);
			}
        } else {
            model.setDifficulty(gameType);
            model.setLevel(level);
        }
        // Set on whichever model is kept, restored or new, so board events reach this thread.
        model.setListener(this);
        font = Typeface.createFromAsset(mContext.getAssets(),"fonts/verdanab.ttf");
        renderer = new BoardView(model, this, font);
        holder = mHolder;
        this.eventHandler = eventHandler;
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // If the listener class can't be loaded at run time, the count is preset to the total so
        // sounds are allowed without callbacks.
        try {
            soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        } catch (java.lang.NoClassDefFoundError nce) {
            loadedSounds = totalSounds;
        }
        // Four loads, matching totalSounds; each completion bumps loadedSounds.
        explosionSoundId = soundPool.load(mContext, RawIds.explosion, 1);
        dropSoundId = soundPool.load(mContext, RawIds.drop, 1);
        fusionSoundId = soundPool.load(mContext, RawIds.fusion, 1);
        newlineSoundId = soundPool.load(mContext, RawIds.newline, 1);
    }

    public void resetBoard() {
        renderer.recycleBitmaps();
    }
    
    /**
     * Holds updateGame back for 100 ms and sets state 4.
     */
    public void delayAnimation() {
        synchronized (holder) {
            nextUpdateTime = System.currentTimeMillis() + 100;
            changeState(4);
        }
    }

    /**
     * Turns state 4 into 2 and cancels any pending auto-play tick.
     */
    public void pauseGame() {
        synchronized (holder) {
            if (state == 4) {
                changeState(2);
            }
            onTransitionStart();
        }
    }

    @Override
    public void run() {
        // A null canvas, as before the surface is ready, still lets updateGame run; only drawing
        // is skipped.
        while (running) {
            Canvas c = null;
            try {
                c = holder.lockCanvas(null);
                synchronized (holder) {
                    updateGame();
                    if (c != null) {
                        drawFrame(c);
                    }
                }
            } finally {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if (c != null) {
                    holder.unlockCanvasAndPost(c);
                }
            }
        }
        // After the loop ends, pending auto-play is cancelled, the sound pool released and
        // resetBoard called on the view's current thread.
        onTransitionStart();
        soundPool.release();
        gameView.thread.resetBoard();
    }

    /**
     * Used to signal the thread whether it should be running or not. Passing
     * true allows the thread to run; passing false will shut it down if it's
     * already running. Calling start() after this was most recently called with
     * false will result in an immediate shutdown.
     * 
     * @param b
     *            true to run, false to shut down
     */
    public void setRunning(boolean b) {
        // running is volatile, so a write from the UI thread is seen by the loop.
        running = b;
    }

    public void changeState(int state) {
        synchronized (holder) {
            setState(state, null);
        }
    }
    
    public void setState(int state, CharSequence message) {
        synchronized (holder) {
            this.state = state;
        }
    }

    /* Callback invoked when the surface dimensions change. */
    public void setSurfaceSize(int width, int height) {
        synchronized (holder) {
            System.out.println("In Thread -> setSurfaceSize(" + width + ","
                    + height + ")");
            // Only the first size lays out the board; later sizes are ignored, and the stored size
            // lets restoreInitData lay it out again.
            if(!surfaceSized) {
            	renderer.layoutBoard(width, height, previewOnLeft);
            	surfaceSized = true;
            surfaceWidth = width;
            surfaceHeight = height;
            }
        }
    }
    
    void restoreInitData() {
        synchronized (holder) {
            System.out.println("In Thread -> restoreInitData");
            if(surfaceSized) {
            	renderer.layoutBoard(surfaceWidth, surfaceHeight, previewOnLeft);
            }
        }
    }    

    /**
     * Same 100 ms hold as delayAnimation, but the state changes after the lock is released.
     */
    public void delayUpdate() {
        synchronized (holder) {
            nextUpdateTime = System.currentTimeMillis() + 100;
        }
        changeState(4);
    }

    public boolean handleTouch(MotionEvent e) {
        synchronized (holder) {
            // Taking the lock keeps touch changes from interleaving with an update or draw.
            return renderer.onTouchEvent(e);
        }
    }

    /**
     * Draws the game frame to the provided Canvas.
     */
    private void drawFrame(Canvas c) {
        // Nothing is drawn until the renderer reports the board ready; the drawing order puts
        // floating texts on top.
        if (!renderer.isBoardReady())
            return;
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
        renderer.drawBoard(c, p);
        drawBoard(c, p);
        renderer.drawScore(c, p);
        renderer.drawPreview(c, p, autoCount);
        drawFloatingTexts(c, p);
    }
    
    protected void addFloatingText(int score, int x, int y, int value) {
    	// Counter keys keep each text distinct; HashMap iteration leaves their draw order
    	// unspecified.
    	textCounter++;
    	floatingTexts.put("" + textCounter, new FloatingText(this, score, x, y, value));
    }
    
    protected void drawFloatingTexts(Canvas c, Paint p) {
    	if(floatingTexts.isEmpty()) return;
    	// Get an Iterator over the floating texts.
    	Iterator textEntries = floatingTexts.entrySet().iterator();
    	while (textEntries.hasNext()) {
    		Map.Entry entry = (Map.Entry)textEntries.next();
    		((FloatingText)entry.getValue()).draw(c,p);
    		// An expired text is drawn once at its end position and then removed; Iterator.remove
    		// avoids a ConcurrentModificationException.
    		if(((FloatingText)entry.getValue()).isExpired()) {
    			textEntries.remove();
    		}
    	}
    }

	protected void drawBoard(Canvas c, Paint p) {
		// Both elapsed times are read once per frame and stay 0 when no animation runs.
		long elapsedMerge = 0;
		long elapsedClear = 0;
		if (mergingCells != null) {
			elapsedMerge = mergeTimer.elapsed();
		}
		if (clearingCells != null) {
			elapsedClear = clearTimer.elapsed();
		}
		for (int i = 0; i < model.getRows(); i++) {
			for (int j = 0; j < model.getCols(); j++) {
				int val = model.getValueAt(i, j);
				// Draw a value
				if (val != 0) {
					if (!renderer.isCellSelected(i, j)) {
						// Row 0 is drawn at the bottom: with 9 rows and 60 px cells, row 0 sits at
						// boardTop + 480.
						int x = renderer.getBoardLeft() + renderer.getCellSize()* j;
						int y = renderer.getBoardTop()
								+ (model.getRows() - i - 1) * renderer.getCellSize();
						// Merging cells slide down by up to one full cell over 125 ms; at 62 ms
						// with 60 px cells that is 29 px.
						if (mergingCells != null
								&& mergingCells.contains(new Cell(j, i))) {
							// Merging animation
							y = (int) (y + renderer.getCellSize()
									* elapsedMerge * 1.0 / mergeTimer
									.getDuration());
						} else if (clearingCells != null && clearingCells.contains(new Cell(j, i))) {
							// Clearing animation
							// The lines below make the bubble grey
							int greyVal = (int) (255 - elapsedClear / 2);
							// elapsedClear is capped at 200, so the grey behind the bubble goes
							// from 255 down to 155.
							p.setColor(Color.rgb(greyVal, greyVal, greyVal));
							c.drawRect(x, y, x + renderer.getCellSize(), y
									+ renderer.getCellSize(), p);
						}
						// Selected cells are skipped here; drawDraggedBubble draws the dragged one
						// last.
						renderer.drawBubbleSlot(c, p, val, x, y, false);
					}
				}
			}
		}
		// And finally the dragged number
		renderer.drawDraggedBubble(c, p);
	}

    private void updateGame() {
        boolean meanwhileChanged = false;
        long now = System.currentTimeMillis();

        // Updates wait until nextUpdateTime; resetting it to now keeps later passes running until
        // a delay pushes it ahead again.
        if (nextUpdateTime <= now) {
            nextUpdateTime = now;

            if (restored) {
            	// Restore auto play if necessary
            	restored = false;
            	scheduleAutoPlay();
            }
            // Bonus transition in case of clearing
            if (clearingCells != null && clearTimer.isExpired()) {
                // An expired clear removes the group from the model; onBonusTransition then looks
                // for the next step.
                if (clearingCells != null && clearingCells.size() != 0) {
                    model.clearMergeableGroup();
                }
                if (clearingCells != null) {
                    clearingCells = null;
                }
                meanwhileChanged = true;
            }
            // Bonus transition in case of merging
            if (mergingCells != null && mergeTimer.isExpired()) {
                if (mergingCells != null && mergingCells.size() != 0) {
                    // An expired slide compacts the columns in the model.
                    model.compactColumns();
                }
                if (mergingCells != null) {
                    mergingCells = null;
                }
                meanwhileChanged = true;
            }

            if (meanwhileChanged) {
                onBonusTransition();
            }

            // gameOverSent lets the game-over message go out once per thread; arg1 2 makes
            // GameViewHandler open the game-over screen with these values.
            if (model.isGameOver() && gameOverSent == false) {
                gameOverSent = true;
                Message msg = Message.obtain(eventHandler);
                msg.arg1 = 2;
                Bundle bundle = new Bundle();
                bundle.putInt("level", model.getLevel());
                bundle.putInt("score", model.getScore());
                bundle.putInt("one_shot", model.getMaxOneShot());
				msg.setData(bundle);
                eventHandler.sendMessage(msg);
            }
        }
    }

    public void onBoardChanged() {
    }

    protected float getVolume() {
    	return volume;
    }
    
    protected boolean allSoundsLoaded() {
    	return loadedSounds == totalSounds;
    }
    
    protected boolean canPlaySound() {
    	// Zero volume or unfinished loads mute all four sounds.
    	return allSoundsLoaded() && getVolume() > 1e-6;
    }
    
    public void onBubbleAdded() {
        if(canPlaySound()) {
            soundPool.play(dropSoundId, getVolume(), getVolume(), 1, 0, 1f);
        }
    }

    public void playExplosion() {
        if(canPlaySound()) {
        soundPool.play(explosionSoundId, getVolume(), getVolume(), 1, 0, 1f);
        }
    }

    public void playNewline() {
        if(canPlaySound()) {
        soundPool.play(newlineSoundId, getVolume(), getVolume(), 1, 0, 1f);
        }
    }
    

    public void onMoveMade() {
        if(canPlaySound()) {
        soundPool.play(fusionSoundId, getVolume(), getVolume(), 1, 0, 1f);
        }
    }

    public void onGameOver() {

    }

    /**
     * Cancels any pending auto-play tick; only advanced levels ever post one.
     */
    public void onTransitionStart() {
    	if (renderer.isAdvancedLevel()) {
        handler.removeCallbacks(autoRunnable);
    	}
    }
    
    /**
     * Restarts the auto-play count after each turn: ticks come at about 1, 2, 3, 4 and 5 seconds,
     * and the fifth drops a number.
     */
    public void onTurnEnd() {
    	if(renderer.isAdvancedLevel()) {
    		onTransitionStart();
    		autoCount = 0;
    		scheduleAutoPlay();
    	}
    }

	/**
	 * Posts one tick 1000 ms ahead; AutoPlayRunnable reposts until its count reaches five.
	 */
	protected void scheduleAutoPlay() {
		if (renderer.isAdvancedLevel()) {
			handler.postDelayed(autoRunnable, 1000);
		}
	}

	protected boolean isAnimating() {
		// A non-null cell set marks a running animation; updateGame nulls it when its timer
		// expires.
		return clearingCells != null || mergingCells != null;
	}

    /**
     * Each call advances the chain one step. An animated step returns and resumes from updateGame
     * when its timer expires; an added row repeats the chain at once through onTransitionFinished.
     */
    public void onBonusTransition() {
    	if(! isAnimating()) {
			// Merging cells
			mergingCells = model.findGapCells();
			boolean done = mergingCells.size() == 0;
			// Any gap cells start the 125 ms slide.
			if (!done) {
				mergeTimer.restart();
				renderer.setInTransition(true,false);
			} else {
				mergingCells = null;
				// Clearing cells
				if (done) {
					clearingCells = model.findMergeableGroup();
					done = clearingCells.size() == 0;
					if (clearingCells.size() != 0) {
						clearTimer.restart();

						// The score uses the first cell's value and the group size; the text
						// appears at the group's centre in that value's colour.
						int value = model.getCellValue((Cell) clearingCells.iterator().next());
						int score = model.computeScore(value, clearingCells.size());
						Point p = renderer.getCellsCenter(clearingCells);
						addFloatingText(score, p.x, p.y, value);
						playExplosion();
						renderer.setInTransition(true,false);
						return;
					}
					clearingCells = null;
					if (done) {
						// Nothing left to clear: add a new row if due, then check for game over
						if (model.isBonusReady()) {
							// A new row can create gaps or groups, so done turns false to run the
							// chain again.
							model.addBubbleRow();
							playNewline();
							done = false;
						}
						model.updateGameOver();
					}
				}
				// A stable board ends the transition; if the new row ended the game, nothing runs
				// here and updateGame sends the game-over message.
				if(done) {
					renderer.setInTransition(false, true);
				}
				else if (!model.isGameOver()) {
					onTransitionFinished();
				}
			}
    	}
    }

    public void onTransitionFinished() {
        onBonusTransition();
    }

    /**
     * arg1 1 makes GameViewHandler pause the game.
     */
    public void onMenuClicked() {
        Message msg = Message.obtain(eventHandler);
        msg.arg1 = 1;
        eventHandler.sendMessage(msg);
    }

    /**
     * Keys match those read in the constructor.
     */
    public void saveState(Bundle map) {
        synchronized (holder) {
            map.putParcelable("model", model);
            map.putInt("autoCount", autoCount);
        }
    }

    @Override
    public void onProgress(int progress, Difficulty difficulty) {
        // Maps progress and difficulty to an achievement id and sends it like any other unlock.
        onAchievementUnlocked(AchievementTracker.getProgressId(progress, difficulty));
    }

    /**
     * Sent as arg1 3, so the unlock runs on the handler's thread rather than in the caller.
     */
    public void onAchievementUnlocked(String achievementId) {
        Message msg = Message.obtain(eventHandler);
        msg.arg1 = 3;
        msg.obj = achievementId;
        eventHandler.sendMessage(msg);
    }

    public void onFirstAchievement(Difficulty difficulty) {
        onAchievementUnlocked(AchievementTracker.getFirstAchievementId(difficulty));
    }

    public void onSecondAchievement(Difficulty difficulty) {
        onAchievementUnlocked(AchievementTracker.getSecondAchievementId(difficulty));
    }

    public void onThirdAchievement(Difficulty difficulty) {
        onAchievementUnlocked(AchievementTracker.getThirdAchievementId(difficulty));
    }

}
