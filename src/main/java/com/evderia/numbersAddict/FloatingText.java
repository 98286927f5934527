/*
 * Animated score label on a fixed 2000 ms timer. It rises from its start point by a third of the
 * view's height and fades as it goes. Each frame it is drawn twice: a dark stroked outline under a
 * fill coloured by the merged number's value.
 */
package com.evderia.numbersAddict;

import android.graphics.Canvas;
import android.graphics.Paint;

class FloatingText extends ElapsedTimer {
	final GameThread owner;
	private int x;
	private int y;
	private int endY;
	private String text;
	Paint paint = new Paint();
	float textSize;
	int red, green, blue;
public FloatingText(GameThread owner, int score, int x, int y, int value) {
		super(owner, 2000);
		this.owner = owner;
		text = "" + score;
		this.x = x;
		this.y = y;
		// Target is one third of the view height above the start point.
		endY = this.y - owner.gameView.getHeight()/3;

		// A value outside 1 to 9 leaves red, green and blue at 0.
		switch (value) {
		case 1:
			red = 255;
			green = 255;
			blue = 0;
			break;
		case 2:
			red = 51;
			green = 51;
			blue = 255;
			break;
		case 3:
			red = 0;
			green = 255;
			blue = 255;
			break;
		case 4:
			red = 0;
			green = 255;
			blue = 0;
			break;
		case 5:
			red = 255;
			green = 0;
			blue = 255;
			break;
		case 6:
			red = 255;
			green = 0;
			blue = 0;
			break;
		case 7:
			red = 255;
			green = 127;
			blue = 0;
			break;
		case 8:
			red = 127;
			green = 0;
			blue = 255;
			break;
		case 9:
			red = 0;
			green = 0;
			blue = 0;
			break;
		}
	textSize = owner.renderer.getCellSize() * 0.7f;
	paint.setTextAlign(Paint.Align.CENTER);
	paint.setTextSize(textSize);
	paint.setStyle(Paint.Style.STROKE);
	// Stroke width is at least 2 px, for example 4 px when the cell is 96 px and 2 px when it is
	// 40 px.
	paint.setStrokeWidth(Math.max(2, owner.renderer.getCellSize() /24));
	paint.setAntiAlias(true);

	restart();
}
void draw(Canvas c, Paint p) {
	// elapsed is capped at duration, so at 1000 of 2000 ms dy is halfway to endY and alpha is
	// int(255 - 52.5) = 202.
	int dy = (int)(y + elapsed()*1.0*(endY - y)/duration);
	int alpha = (int)(255 + elapsed()*1.0*( - 255 + 150)/duration);
	// The outline fades faster: 128 at the start, 75 at 1000 ms and 23 at the end.
	int strokeAlpha = alpha - 127;
	if(strokeAlpha < 0) strokeAlpha = 0;
	paint.setARGB(strokeAlpha, 0, 0, 0);
	paint.setTypeface(p.getTypeface());
	p.setTextAlign(Paint.Align.CENTER);
	p.setTextSize(textSize);
	p.setARGB(alpha, red, green, blue);
	// The outline goes first, so the coloured fill sits on top of it.
	c.drawText(text, x, dy, paint);
	c.drawText(text, x, dy, p);
}
}
