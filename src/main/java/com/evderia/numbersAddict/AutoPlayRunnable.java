/*
 * Auto-play tick run by GameThread's handler: under the render lock it counts ticks, reposting
 * itself, and on the fifth tick drops a number into a random column.
 */
package com.evderia.numbersAddict;

class AutoPlayRunnable implements Runnable {
    final GameThread thread;

    AutoPlayRunnable(GameThread thread) {
        this.thread = thread;
    }

    public void run() {
		synchronized (thread.holder) {
			thread.autoCount++;
			if (thread.autoCount == 5) {
				thread.autoCount = 0;
				thread.renderer.clearSelection();
				// Drop bubble
				int selectedColumn = (int) (Math.random() * thread.model.getCols());
				int newColumn = thread.model.dropNumber(selectedColumn);
				// Drops again into the column that dropNumber returned, when it differs and the
				// game is not over.
				if(! thread.model.isGameOver() && newColumn != selectedColumn) {
					thread.model.dropNumber(newColumn);
				}
				thread.onBubbleAdded();
				thread.renderer.setInTransition(true, false);
			}
			else {
				thread.scheduleAutoPlay();
			}
		}
	}

}
