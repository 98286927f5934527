/*
 * Closes the fifth instruction page when its back button is pressed, dropping back to the activity
 * beneath it.
 */
package com.evderia.numbersAddict.instructions;

import android.view.View;

class BackFromPage5Listener implements View.OnClickListener {
    final InstructionPage5 page;

    BackFromPage5Listener(InstructionPage5 page) {
        this.page = page;
    }

	@Override
	public void onClick(View v) {
        System.out.println("buttonBack clicked");
        page.finish();
	}
}
