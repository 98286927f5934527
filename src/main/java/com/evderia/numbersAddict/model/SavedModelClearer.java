/*
 * Marks the saved model in the private model preferences as absent by setting hasSavedModel to
 * false, leaving its other keys in place.
 */
package com.evderia.numbersAddict.model;

import android.content.Context;
import android.content.SharedPreferences;

public class SavedModelClearer {
	
	public static void clearSavedModel(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("model", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("hasSavedModel", false);
		editor.commit();
	}

}
