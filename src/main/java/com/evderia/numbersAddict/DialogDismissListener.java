/*
 * Click listener that only closes the given dialog when its view is tapped.
 */
package com.evderia.numbersAddict;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	private final Dialog dialog;
    final GameOverActivity activity;
	DialogDismissListener(GameOverActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		dialog.dismiss();
	}
}
