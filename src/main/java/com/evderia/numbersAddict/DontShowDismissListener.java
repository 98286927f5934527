/*
 * Click listener that stores "dontshowagain" as true with a synchronous commit when an editor was
 * given, then closes the dialog.
 */
package com.evderia.numbersAddict;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

class DontShowDismissListener implements View.OnClickListener {
	private final Dialog dialog;
	private final SharedPreferences.Editor editor;
    final GameOverActivity activity;

	DontShowDismissListener(GameOverActivity activity, final SharedPreferences.Editor editor, final Dialog dialog) {
		this.activity = activity;
		this.editor = editor;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		if(editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		dialog.dismiss();
	}	

}
