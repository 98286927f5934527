/*
 * Adds one to the GameThread's loadedSounds for each load-complete callback; sounds play only once
 * the count reaches totalSounds.
 */
package com.evderia.numbersAddict;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final GameThread thread;

    SoundLoadListener(GameThread thread) {
        this.thread = thread;
    }

    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        thread.loadedSounds++;
    }

}
