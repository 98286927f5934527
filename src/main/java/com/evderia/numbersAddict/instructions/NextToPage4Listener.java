/*
 * Opens instruction page 4 from page 3. It forwards the instruction_then_play flag, plus the
 * game_type difficulty when the flag is set, so that page 6 can later choose where to go.
 */
package com.evderia.numbersAddict.instructions;

import android.content.Intent;
import android.view.View;

import com.evderia.numbersAddict.model.Difficulty;

class NextToPage4Listener implements View.OnClickListener {
    final InstructionPage3 page;

    NextToPage4Listener(InstructionPage3 page) {
        this.page = page;
    }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(), InstructionPage4.class);
		boolean instructionThenPlay = page.getIntent().getExtras().getBoolean("instruction_then_play", false);

        if (instructionThenPlay) {
            Difficulty difficulty = (Difficulty) page.getIntent().getExtras().getSerializable("game_type");
            intent.putExtra("instruction_then_play", true);
            intent.putExtra("game_type", difficulty);
        } else {
            // The flag is written even when false, so the next page always finds extras to read.
            intent.putExtra("instruction_then_play", false);
        }

		page.startActivityForResult(intent, 0);
    }
}
