/*
 * Closes the third instruction page when its back button is pressed, dropping back to the activity
 * beneath it.
 */
package com.evderia.numbersAddict.instructions;

import android.view.View;

class BackFromPage3Listener implements View.OnClickListener {
    final InstructionPage3 page;

    BackFromPage3Listener(InstructionPage3 page) {
        this.page = page;
    }

	@Override
	public void onClick(View v) {
        System.out.println("buttonBack clicked");
        page.finish();
	}
}
