/*
 * First of six instruction pages. It titles itself with the page count, paints the whole window
 * dark grey, and wires Next to page 2 and Back to its own listener.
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

public class InstructionPage1 extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(LayoutIds.instructions1);

        TextView navBarTitle = (TextView) findViewById(ViewIds.navBarTitle);
        navBarTitle.setText(getResources().getText(ResourceIds.Instructions) + " 1/6");

        View navBar = findViewById(ViewIds.inst1NavBar);
        // Set on the root view so the grey covers the whole window, not just the bar.
        navBar.getRootView().setBackgroundColor(Color.rgb(60,60,60));

        Button next = (Button) navBar.findViewById(ViewIds.buttonNext);
        Button back = (Button) navBar.findViewById(ViewIds.buttonBack);

        next.setOnClickListener(new NextToPage2Listener(this));
        back.setOnClickListener(new BackFromPage1Listener(this));
    }
}
