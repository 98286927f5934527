/*
 * Handles the next button on the last instruction page. Depending on the instruction_then_play
 * extra, it opens the level choice screen with the game_type difficulty, or it opens
 * NumbersAddictActivity.
 */
package com.evderia.numbersAddict.instructions;

import android.content.Intent;
import android.view.View;

import com.evderia.numbersAddict.NumbersAddictActivity;
import com.evderia.numbersAddict.StartLevelChoiceActivity;
import com.evderia.numbersAddict.model.Difficulty;

class FinishInstructionsListener implements View.OnClickListener {
    final InstructionPage6 page;

    FinishInstructionsListener(InstructionPage6 page) {
        this.page = page;
    }

	@Override
	public void onClick(View v) {
		// Requires page 6's intent to carry extras. The Next listeners always write this flag, so
		// a page reached through them has it.
		boolean instructionThenPlay = page.getIntent().getExtras().getBoolean("instruction_then_play", false);
        Intent intent;

		if (instructionThenPlay) {
            Difficulty difficulty = (Difficulty) page.getIntent().getExtras().getSerializable("game_type");
			intent = new Intent(v.getContext(), StartLevelChoiceActivity.class);
			intent.putExtra("game_type", difficulty);
            // CLEAR_TOP closes the activities stacked above the target when the target is already
            // in the task, so back does not walk through the instruction pages again.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			page.startActivityForResult(intent, 0);

		} else {
			intent = new Intent(v.getContext(), NumbersAddictActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            page.startActivityForResult(intent, 0);
		}
    }
}
