/*
 * Closes the second instruction page when its back button is pressed, dropping back to the
 * activity beneath it.
 */
package com.evderia.numbersAddict.instructions;

import android.view.View;

class BackFromPage2Listener implements View.OnClickListener {
    final InstructionPage2 page;

    BackFromPage2Listener(InstructionPage2 page) {
        this.page = page;
    }

	@Override
	public void onClick(View v) {
        System.out.println("buttonBack clicked");
        page.finish();
	}
}
