/*
 * Last instruction screen. It sets up the nav bar titled 6/6 on a dark grey window. Next goes to
 * FinishInstructionsListener, which leaves the instructions; back goes to FinishPage6Listener,
 * which only closes this page.
 */
package com.evderia.numbersAddict.instructions;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evderia.numbersAddict.ViewIds;
import com.evderia.numbersAddict.LayoutIds;
import com.evderia.numbersAddict.ResourceIds;

public class InstructionPage6 extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(LayoutIds.instructions6);

        TextView navBarTitle = (TextView) findViewById(ViewIds.navBarTitle);
        navBarTitle.setText(getResources().getText(ResourceIds.Instructions) + " 6/6");

        View navBar = findViewById(ViewIds.inst6NavBar);
        // Targets the root view, so the grey fills the whole window and not just the bar.
        navBar.getRootView().setBackgroundColor(Color.rgb(60,60,60));

        Button next = (Button) navBar.findViewById(ViewIds.buttonNext);
        Button back = (Button) navBar.findViewById(ViewIds.buttonBack);

        next.setOnClickListener(new FinishInstructionsListener(this));
        back.setOnClickListener(new FinishPage6Listener(this));
    }
}
