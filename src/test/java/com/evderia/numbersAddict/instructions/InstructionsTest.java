/*
 * Walks the six instruction pages in order. On each page it checks the heading and texts and that
 * Back finishes the page, then follows where the sixth page's Next leads. The walk runs once with
 * "instruction_then_play" false, as the menu opens it, and once true with a difficulty, as before
 * a first game; only the final destination differs.
 */
package com.evderia.numbersAddict.instructions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evderia.numbersAddict.NumbersAddictActivity;
import com.evderia.numbersAddict.ResourceIds;
import com.evderia.numbersAddict.StartLevelChoiceActivity;
import com.evderia.numbersAddict.ViewIds;
import com.evderia.numbersAddict.model.Difficulty;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstructionsTest {
    /**
     * There is one array of string resources per page, indexed by page number minus one. Page five
     * has nothing to check beyond its heading.
     */
    private static final int[][] PAGE_TEXTS = {
        { ResourceIds.InstPage0Top, ResourceIds.InstPage1Top },
        { ResourceIds.InstPage2Top, ResourceIds.Good, ResourceIds.NotGood, ResourceIds.InstPage2Bottom },
        { ResourceIds.InstPage3Top, ResourceIds.InstPage3Middle, ResourceIds.InstPage3Bottom },
        { ResourceIds.InstPage4Next, ResourceIds.InstPage4Drop, ResourceIds.InstPage4Up, ResourceIds.InstPage4Max, ResourceIds.InstPage4Level },
        {},
        { ResourceIds.InstPageLastEasy, ResourceIds.InstPageLastMedium, ResourceIds.InstPageLastExpert },
    };

    /**
     * Collects every TextView's text under a view, depth first. Buttons are TextViews too, so
     * their labels are included.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Walks the six pages with Next, checking each, and returns where the last Next leads. */
    private static Intent walk(Intent intent) {
        Class<?>[] pages = { InstructionPage1.class, InstructionPage2.class, InstructionPage3.class,
                InstructionPage4.class, InstructionPage5.class, InstructionPage6.class };
        for (int n = 0; n < pages.length; n++) {
            assertEquals(pages[n].getName(), intent.getComponent().getClassName());
            // Each page is built from the intent the previous Next started, so its extras must be
            // passed on page to page for the final checks to hold.
            Activity page = Robolectric.buildActivity(pages[n].asSubclass(Activity.class), intent).setup().get();
            List<String> texts = new ArrayList<>();
            collectTexts(page.getWindow().getDecorView(), texts);
            // Headings are compared as literal English text, from 1/6 to 6/6.
            assertTrue(texts.contains("Instructions " + (n + 1) + "/6"));
            for (int text : PAGE_TEXTS[n]) {
                assertTrue(texts.contains(page.getString(text)));
            }
            page.findViewById(ViewIds.buttonNext).performClick();
            // Next must start the following page. That intent feeds the next loop pass, and after
            // the sixth page it is what walk returns.
            intent = shadowOf(page).getNextStartedActivity();

            page.findViewById(ViewIds.buttonBack).performClick();
            assertTrue(page.isFinishing());
        }
        return intent;
    }

    @Test
    public void fromTheMenuNextWalksTheSixPagesBackToTheMenu() {
        Intent end = walk(new Intent(RuntimeEnvironment.getApplication(), InstructionPage1.class).putExtra("instruction_then_play", false));

        assertEquals(NumbersAddictActivity.class.getName(), end.getComponent().getClassName());
        // With CLEAR_TOP the menu already on the stack is brought back and the pages above it are
        // closed, instead of a second menu being stacked.
        assertTrue((end.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void beforeAFirstGameTheLastPageOpensTheLevelChoice() {
        Intent end = walk(new Intent(RuntimeEnvironment.getApplication(), InstructionPage1.class)
                .putExtra("instruction_then_play", true).putExtra("game_type", Difficulty.kExpert));

        assertEquals(StartLevelChoiceActivity.class.getName(), end.getComponent().getClassName());
        // The difficulty given to page one must arrive unchanged at the level choice.
        assertEquals(Difficulty.kExpert, end.getSerializableExtra("game_type"));
    }
}
