/*
 * Closes the fourth instruction page when its back button is pressed, dropping back to the
 * activity beneath it.
 */
package com.evderia.numbersAddict.instructions;

import android.view.View;

class BackFromPage4Listener implements View.OnClickListener {
    final InstructionPage4 page;

    BackFromPage4Listener(InstructionPage4 page) {
        this.page = page;
    }

	@Override
	public void onClick(View v) {
        System.out.println("buttonBack clicked");
        page.finish();
	}
}
