/*
 * Finishes page 6 when its back button is pressed, dropping back to the activity beneath it on the
 * stack.
 */
package com.evderia.numbersAddict.instructions;

import android.view.View;

class FinishPage6Listener implements View.OnClickListener {
    final InstructionPage6 page;

    FinishPage6Listener(InstructionPage6 page) {
        this.page = page;
    }

	@Override
	public void onClick(View v) {
        page.finish();
	}
}
