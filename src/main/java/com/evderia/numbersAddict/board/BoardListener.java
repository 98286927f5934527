package com.evderia.numbersAddict.board;

/**
 * This interface allows the board view to communicate events of
 * interest to the external layer
 */
public interface BoardListener {
    /**
     * Every touch release ends with onBoardChanged, after any other callback from that release.
     */
    void onBoardChanged();
    void onBubbleAdded();
    void onMoveMade();
    void onGameOver();
    void onTransitionStart();
    void onTurnEnd();
    void onBonusTransition();
    void onTransitionFinished();
    void onMenuClicked();
}
