/*
 * Fifth of six instruction screens. It sets up the shared nav bar with the title "5/6", a dark
 * grey window, next going to page 6 and back closing the page. It then draws five explanatory
 * bitmaps at runtime. Every image is sized from computeTileSize, so the pictures scale with the
 * display. The typeface must be loaded before any create method runs, because each one hands it to
 * Paint or PanelRenderer. The four label images share one layout: centred white text placed a
 * quarter tile down, with a graphic below it.
 */
package com.evderia.numbersAddict.instructions;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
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

public class InstructionPage5 extends Activity {

    /**
     * Bold font from assets, used for all label text and number tiles. It stays null until
     * onCreate loads it.
     */
    private Typeface typeface;

    public InstructionPage5() {
        this.typeface = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Must run before setContentView, since Android does not accept window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(LayoutIds.instructions5);

        TextView navBarTitle = (TextView) findViewById(ViewIds.navBarTitle);
        navBarTitle.setText(getResources().getText(ResourceIds.Instructions) + " 5/6");
        
        View navBar = findViewById(ViewIds.inst5NavBar);
        // Colours the root of the whole window, not just the nav bar, so the transparent areas of
        // the generated bitmaps show this grey.
        navBar.getRootView().setBackgroundColor(Color.rgb(60,60,60));

        Button next = (Button) navBar.findViewById(ViewIds.buttonNext);
        Button back = (Button) navBar.findViewById(ViewIds.buttonBack);

        next.setOnClickListener(new NextToPage6Listener(this));
        back.setOnClickListener(new BackFromPage5Listener(this));

        // Loaded before the images below are built, because each create method reads this field.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");
        
        ImageView tilesImageView = (ImageView) findViewById(ViewIds.inst5ImageView1);
        ImageView dropImageView = (ImageView) findViewById(ViewIds.inst5ImageView2);
        ImageView upImageView = (ImageView) findViewById(ViewIds.inst5ImageView3);
        ImageView maxImageView = (ImageView) findViewById(ViewIds.inst5ImageView4);
        ImageView levelImageView = (ImageView) findViewById(ViewIds.inst5ImageView5);
        tilesImageView.setImageBitmap(createTilesImage());
        dropImageView.setImageBitmap(createDropImage());
        upImageView.setImageBitmap(createUpImage());
        maxImageView.setImageBitmap(createMaxImage());
        levelImageView.setImageBitmap(createLevelImage());
    }

    /**
     * Derives the tile edge in pixels from the display width and height through PanelRenderer,
     * passing 9 and 5. Each create method calls it again and gets the same value.
     */
    private int computeTileSize() {
        Display display = getWindowManager().getDefaultDisplay();
        return PanelRenderer.computeCellSize(display.getWidth(), display.getHeight(), 9, 5);
    }

    /**
     * Widens a size by 25% and truncates the result. For example, 80 gives 100, and 81 gives 101
     * because 101.25 is cut down.
     */
    private int expandByQuarter(int size) {
        return (int) (size * 1.25);
    }

    /**
     * Stacks three tiles in a column one tile wide: 4 at y 0, then 2 and 6 (with the flag set to
     * true) at tileSize and 2*tileSize. The bitmap is exactly three tiles high, so none of them is
     * clipped.
     */
    private Bitmap createTilesImage() {
        int tileSize = computeTileSize();
        Bitmap bitmap = Bitmap.createBitmap(tileSize, tileSize * 3, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        Bitmap fourTile = PanelRenderer.createNumberIcon(4, tileSize, typeface, false);
        Bitmap twoTileGrey = PanelRenderer.createNumberIcon(2, tileSize, typeface, true);
        Bitmap sixTileGrey = PanelRenderer.createNumberIcon(6, tileSize, typeface, true);

        canvas.drawBitmap(fourTile, 0, 0, paint);
        canvas.drawBitmap(twoTileGrey, 0, tileSize, paint);
        canvas.drawBitmap(sixTileGrey, 0, tileSize * 2, paint);
        
        return bitmap;
    }

    /**
     * Draws the word Drop centred over three diamonds from PanelRenderer. With tileSize 80, the
     * bitmap is 100 by 100 (80*1.25 wide, 80+20 high) and the text size is 26.
     */
    private Bitmap createDropImage() {
        int tileSize = computeTileSize();
        int width = expandByQuarter(tileSize);
        Rect textBounds = new Rect();

        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(tileSize / 3);
        paint.setTextAlign(Align.CENTER);
        paint.getTextBounds("Drop", 0, "Drop".length(), textBounds);

        int textYOffset = tileSize / 4;
        Bitmap bitmap = Bitmap.createBitmap(width, tileSize + textYOffset, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
	// The baseline is the text height plus the quarter-tile offset, so the tops of the glyphs sit
	// about textYOffset below the top edge.
	canvas.drawText("Drop", width / 2, textBounds.height() + textYOffset, paint);

        // Starts the diamonds 0.3 text heights below the label. For example, text height 19 and
        // offset 20 give (int)(24.7 + 20) = 44.
        int diamondsY = (int) (textBounds.height() * 1.3 + textYOffset);
        PanelRenderer.drawDiamonds(canvas, paint, 0, diamondsY, width, 3);

        return bitmap;
    }

    /**
     * Uses the same layout as createDropImage, but with the label Up and two dots drawn below it
     * by PanelRenderer.
     */
    private Bitmap createUpImage() {
        int tileSize = computeTileSize();
        int width = expandByQuarter(tileSize);
        Rect textBounds = new Rect();

        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(tileSize / 3);
        paint.setTextAlign(Align.CENTER);
        paint.getTextBounds("Up", 0, "Up".length(), textBounds);

        int textYOffset = tileSize / 4;
        Bitmap bitmap = Bitmap.createBitmap(width, tileSize + textYOffset, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
	canvas.drawText("Up", width / 2, textBounds.height() + textYOffset, paint);

        int dotsY = (int) (textBounds.height() * 1.3 + textYOffset);
        PanelRenderer.drawDots(canvas, paint, 0, dotsY, width, 2);

        return bitmap;
    }

    /**
     * Uses the same label layout, with the word Max above a half-size 5 tile.
     */
    private Bitmap createMaxImage() {
        int tileSize = computeTileSize();
        int width = expandByQuarter(tileSize);
        Rect textBounds = new Rect();

        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(tileSize / 3);
        paint.setTextAlign(Align.CENTER);
        paint.getTextBounds("Max", 0, "Max".length(), textBounds);

        int textYOffset = tileSize / 4;
        Bitmap bitmap = Bitmap.createBitmap(width, tileSize + textYOffset, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText("Max", width / 2, textBounds.height() + textYOffset, paint);

        // Centres the half-size tile horizontally. With tileSize 80, the width is 100 and the tile
        // is 40, so x = (100 - 40) / 2 = 30.
        int fiveTileX = (width - tileSize / 2) / 2;
        float fiveTileY = (float) (textYOffset + textBounds.height() * 1.3);
        Bitmap fiveTile = PanelRenderer.createNumberIcon(5, tileSize / 2, typeface, false);
        canvas.drawBitmap(fiveTile, fiveTileX, fiveTileY, paint);

        return bitmap;
    }

    /**
     * Shows the word Level with the number 10 below it, both centred. No graphic is drawn.
     */
    private Bitmap createLevelImage() {
        int tileSize = computeTileSize();
        int width = expandByQuarter(tileSize);
        Rect textBounds = new Rect();

        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(tileSize / 3);
        paint.setTextAlign(Align.CENTER);
        paint.getTextBounds("Level", 0, "Level".length(), textBounds);

        int textYOffset = tileSize / 4;
        Bitmap bitmap = Bitmap.createBitmap(width, tileSize + textYOffset, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawText("Level", width / 2, textBounds.height() + textYOffset, paint);
        // This baseline is 2.5 text heights below the offset, which is 1.5 heights under the first
        // baseline and leaves a gap between the two lines.
        canvas.drawText("10", width / 2, (float) (textYOffset + textBounds.height() * 2.5), paint);

        return bitmap;
    }
}
