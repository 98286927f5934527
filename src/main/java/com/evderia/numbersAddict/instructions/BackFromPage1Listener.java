/*
 * Closes the first instruction page when its back button is pressed, dropping back to the activity
 * beneath it.
 */
package com.evderia.numbersAddict.instructions;

import android.view.View;

class BackFromPage1Listener implements View.OnClickListener {
    final InstructionPage1 page;

    BackFromPage1Listener(InstructionPage1 page) {
        this.page = page;
    }

	@Override
	public void onClick(View v) {
        System.out.println("buttonBack clicked");
        page.finish();
	}
}
