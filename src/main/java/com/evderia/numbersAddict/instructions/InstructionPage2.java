/*
 * Second instruction page, laid out like the others, plus two example images drawn at run time: a
 * 2 beside a 3, and a 3 beside a 3. The tiles come from the board's renderer at the board's cell
 * size, so they match what the player sees in a game.
 */
package com.evderia.numbersAddict.instructions;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evderia.numbersAddict.PanelRenderer;
import com.evderia.numbersAddict.ViewIds;
import com.evderia.numbersAddict.LayoutIds;
import com.evderia.numbersAddict.ResourceIds;

public class InstructionPage2 extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(LayoutIds.instructions2);

        TextView navBarTitle = (TextView) findViewById(ViewIds.navBarTitle);
        navBarTitle.setText(getResources().getText(ResourceIds.Instructions) + " 2/6");

        View navBar = findViewById(ViewIds.inst2NavBar);
        // Set on the root view so the grey covers the whole window.
        navBar.getRootView().setBackgroundColor(Color.rgb(60,60,60));

        Button next = (Button) navBar.findViewById(ViewIds.buttonNext);
        Button back = (Button) navBar.findViewById(ViewIds.buttonBack);

        next.setOnClickListener(new NextToPage3Listener(this));
        back.setOnClickListener(new BackFromPage2Listener(this));

        ImageView goodImageView = (ImageView) findViewById(ViewIds.inst2ImageView1);
        ImageView notGoodImageView = (ImageView) findViewById(ViewIds.inst2ImageView2);
        goodImageView.setImageBitmap(createPairImage(2, 3));
        notGoodImageView.setImageBitmap(createPairImage(3, 3));
    }

    /**
     * Two tiles side by side, sized as on the board.
     */
    private Bitmap createPairImage(int left, int right) {
        Display display = getWindowManager().getDefaultDisplay();
        // Same cell-size computation the board uses, fed with the display's width and height.
        int tileSize = PanelRenderer.computeCellSize(display.getWidth(), display.getHeight(), 9, 5);
        // Loaded on each call, so twice for this page.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");
        // Example: a 60-pixel tile gives a 120 by 60 bitmap, with the left icon drawn at x 0 and
        // the right one at x 60.
        Bitmap bitmap = Bitmap.createBitmap(tileSize * 2, tileSize, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(PanelRenderer.createNumberIcon(left, tileSize, typeface, false), 0, 0, null);
        canvas.drawBitmap(PanelRenderer.createNumberIcon(right, tileSize, typeface, false), tileSize, 0, null);
        return bitmap;
    }
}
