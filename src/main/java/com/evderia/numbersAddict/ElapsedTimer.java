package com.evderia.numbersAddict;

/**
 * A timer with startTime 0 reads as expired until restart() is called.
 */
class ElapsedTimer {
	final GameThread thread;
	/** Duration in ms */
	protected int duration = 0;
	/** start in ms */
	protected long startTime = 0;
	/**
	 * Timer with a specified duration
	 * @param duration of the timer in ms
	 */
	public ElapsedTimer(GameThread thread, int duration) {
		this.thread = thread;
		this.duration = duration;
		startTime = 0;
	}

	/**
	 * Restart timer
	 */
	void restart() {
		startTime = System.currentTimeMillis();
	}
	/**
	 * @return elapsed time in milliseconds, but limited by duration
	 */
	long elapsed() {
		// Clamped so animation fractions never exceed 1. For example, 300 ms into a 200 ms timer
		// gives 200.
		return Math.min(System.currentTimeMillis() - startTime, duration);
	}

	int getDuration() {
		return duration;
	}

	boolean isExpired() {
		return elapsed() >= duration;
	}
}
