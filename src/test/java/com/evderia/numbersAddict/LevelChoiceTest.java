/*
 * Drives the level-choice screen under Robolectric. It checks the bubble number and label on each
 * of the five level buttons, then clicks the level 20 button and inspects the game that the
 * resulting intent starts. A second test builds a RoundPanelView from an attribute set alone to
 * see where its bubble number comes from.
 */
package com.evderia.numbersAddict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.evderia.numbersAddict.model.Difficulty;
import com.evderia.numbersAddict.ui.RoundPanelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelChoiceTest {

    @Test
    public void eachLevelButtonShowsItsHighestNumberAndStartsAGameThere() {
        // The difficulty travels as the serializable "game_type" extra, and kMedium is expected
        // back in the started game's model.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartLevelChoiceActivity.class).putExtra("game_type", Difficulty.kMedium);
        StartLevelChoiceActivity choice = Robolectric.buildActivity(StartLevelChoiceActivity.class, intent).setup().get();
        int[] buttons = { ViewIds.level1button, ViewIds.level10button, ViewIds.level20button, ViewIds.level50button, ViewIds.level100button };
        int[] levels = { 1, 10, 20, 50, 100 };
        for (int i = 0; i < buttons.length; i++) {
            View levelButton = choice.findViewById(buttons[i]);
            // Bubble numbers run 5 to 9 in button order, so the level 20 button, at index 2, shows
            // 7. That is the max new number asserted after the click.
            assertEquals(5 + i, ((RoundPanelView) levelButton.findViewById(ViewIds.roundPanelBubble)).getBubbleNumber());
            assertEquals("Level " + levels[i], ((Button) levelButton.findViewById(ViewIds.buttonLevel)).getText().toString());
        }

        choice.findViewById(ViewIds.level20button).findViewById(ViewIds.buttonLevel).performClick();
        // The intent the click started is passed to GameHost.start, and the new game's model and
        // renderer are read through game.view.thread.
        GameHost game = GameHost.start(shadowOf(choice).getNextStartedActivity());
        try {
            assertEquals(Difficulty.kMedium, game.view.thread.model.getDifficulty());
            assertEquals(20, game.view.thread.model.getLevel());
            assertEquals(7, game.view.thread.model.getMaxNewNumber());
            assertTrue(game.view.thread.renderer.isAdvancedLevel());
        } finally {
            // This runs in finally so the teardown happens even when an assertion above fails.
            game.surfaceDown();
        }
    }

    @Test
    public void aRoundPanelTakesItsBubbleNumberFromTheLayout() {
        RoundPanelView panel = new RoundPanelView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(AttrIds.bubbleNumber, "7").build());

        assertEquals(7, panel.getBubbleNumber());
    }
}
