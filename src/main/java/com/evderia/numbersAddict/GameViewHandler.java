/*
 * Receives GameThread messages on its own thread and acts on the arg1 code: 1 pauses the game, 2
 * stops the thread and opens the game-over screen, 3 unlocks an achievement by id.
 */
package com.evderia.numbersAddict;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class GameViewHandler extends Handler {
    final GameView gameView;

    GameViewHandler(GameView gameView) {
        super();
        this.gameView = gameView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 1) {
            System.out.println("GameView : user has paused the game");
            gameView.pauseGame();
        } else if (msg.arg1 == 2) {
            System.out.println("GameView : game over");
            // The game thread is joined before the game-over screen is launched.
            gameView.stopThread();
            
            Intent intent = new Intent(gameView.getContext(), GameOverActivity.class);
            intent.putExtra("game_type", gameView.gameType); // pass game type
            // The values are read from the bundle that GameThread fills at game over.
            intent.putExtra("level", msg.getData().getInt("level")); // level reached
            intent.putExtra("score", msg.getData().getInt("score")); // final score 
            intent.putExtra("one_shot", msg.getData().getInt("one_shot")); // max one shot 
            gameView.getContext().startActivity(intent);

        } else if (msg.arg1 == 3) {
            System.out.println("GameView : achievement" + msg.obj);
            gameView.achievements.unlockAchievement((String) msg.obj);
        }
    }
}
