/*
 * Click listener that stores "dontshowagain" as true through the editor when one was given, closes
 * the dialog, and then calls the GameOverActivity's openMarket.
 */
package com.evderia.numbersAddict;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

class GameOverDontShowListener implements View.OnClickListener {
	private final Dialog dialog;
	private final SharedPreferences.Editor editor;
    final GameOverActivity activity;

	GameOverDontShowListener(GameOverActivity activity, final SharedPreferences.Editor editor, final Dialog dialog) {
        this.activity = activity;
		this.editor = editor;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if(editor != null)    {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		dialog.dismiss();
	    activity.openMarket();
	}	
}
