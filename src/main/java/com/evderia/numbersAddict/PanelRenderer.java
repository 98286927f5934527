/*
 * Draws the game's fixed graphics: a bevelled rounded panel, a background bitmap with the bordered
 * grid, side panels, pause symbol and labels, round number tokens, and a row of five dots or
 * diamonds showing a level from 0 to 4 or more. Every method is static and keeps no state. The
 * bitmap methods make their own Canvas and Paint. drawDots and drawDiamonds draw with the caller's
 * Canvas and Paint and leave that Paint's colour and style changed. createLevelPanel calls
 * drawRoundedPanel four times.
 */
package com.evderia.numbersAddict;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class PanelRenderer {

	/**
	 * Paints a rounded rectangle shaded from light to mid grey, then a dark grey one inset by
	 * thickness on every side, so only a ring thickness pixels wide stays visible. The inner
	 * corner radius is r minus thickness so the ring keeps an even width round the corners.
	 */
	public static void drawRoundedPanel(Canvas g,
										int x,
										int y,
										int w,
										int h,
										float r,
										int thickness) {
		Rect outside = new Rect(x,y,x+w,y+h);
		// Inset by thickness on each side: x=10, w=100, thickness=2 gives an outer span of 10..110
		// and an inner span of 12..108.
		Rect inside  = new Rect(x+thickness,
							    y+thickness,
							    x+w-thickness,
							    y+h-thickness);

		int grey1    = Color.rgb(178,178,178);
		int grey2    = Color.rgb(127,127,127);
		GradientDrawable gradient =
			new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
								 new int[] { grey1, grey2 });
		gradient.setBounds(outside);
		gradient.setShape(GradientDrawable.RECTANGLE);
		// setCornerRadii takes an x and a y radius for each of the four corners, hence eight equal
		// values.
		float [] r3 = new float[] { r, r, r, r, r, r, r, r };
		gradient.setCornerRadii(r3);
		gradient.draw(g);

		float r1 = r-thickness;

		ShapeDrawable  roundRectSd =
			new ShapeDrawable(new RoundRectShape(new float[] { r1, r1, r1, r1,
															   r1, r1, r1, r1 },
												 null, null));
		roundRectSd.setBounds(inside);
		roundRectSd.getPaint().setColor(Color.rgb(51,51,51));
		roundRectSd.draw (g);
	}

	public static Bitmap createLevelPanel(int width,
										  int height,
										  int nbColumns,
										  int nbRows,
										  int cellSize,
										  Rect grillRect,
										  Rect msgDisplayRect,
										  Rect previewRect,
										  Rect optionsRect,
										  boolean includeDrop,
										  Typeface typeface) {
		// RGB_565 has no alpha, so the background is opaque; the drawPaint below fills it near
		// black.
		Bitmap bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.RGB_565);
		Canvas g        = new Canvas(bitmap);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(25,25,25));
		g.drawPaint(paint);
        
		int x           = grillRect.left;
		int y           = grillRect.top;
		int thickness   = 2;      // 1 on small screens
		float   r       = cellSize/3;
		// Cells under 50 pixels get a 1-pixel border. cellSize/3 above is integer division, so a
		// 50-pixel cell gets radius 16, not 16.67.
		if (cellSize < 50) {
			thickness   = 1;
		}

		// The border starts thickness pixels above and left of the grid and is 2*thickness larger,
		// so its ring sits just outside it: 8 columns of 50 with thickness 2 give width 404,
		// starting 2 pixels left of grillRect.
		drawRoundedPanel(g,
						 grillRect.left-thickness,
						 grillRect.top-thickness,
						 cellSize*nbColumns+2*thickness,
						 cellSize*nbRows+2*thickness,
						 r,
						 thickness);
		int grey1    = Color.rgb(229,229,229);
		int grey2    = Color.rgb(25,25,25);
		GradientDrawable grillGradientDrawable =
			new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
								 new int[] { grey1, grey2 });
		grillGradientDrawable.setBounds(grillRect);
		grillGradientDrawable.setShape(GradientDrawable.RECTANGLE);
		float [] r3 = new float[] { r, r, r, r, r, r, r, r };
		grillGradientDrawable.setCornerRadii(r3);
		grillGradientDrawable.draw(g);

		
		// paint still holds the near-black background colour, so the grid lines match it. Only
		// inner boundaries 1 to count-1 are drawn, because the border ring covers the outer edges.
		for (int column = 1; column < nbColumns; column++) {
			g.drawLine(x + column * cellSize,
					   y,
					   x + column * cellSize,
					   y + cellSize*nbRows,
					   paint);
		}
        
		for (int row = 1; row < nbRows; row++) {
			g.drawLine(x,
					   y + row * cellSize,
					   x + cellSize*nbColumns,
					   y + row * cellSize,
					   paint);
		}

		// Draw the panel containing the 'Level' label, 'Max' label etc
		drawRoundedPanel(g,
						 previewRect.left,
						 previewRect.top,
						 previewRect.width(),
						 previewRect.height(),
						 r,
						 thickness);
        
		drawRoundedPanel(g,
						 msgDisplayRect.left,
						 msgDisplayRect.top,
						 msgDisplayRect.width(),
						 msgDisplayRect.height(),
						 r,
						 thickness);

		drawRoundedPanel(g,
						 optionsRect.left,
						 optionsRect.top,
						 optionsRect.width(),
						 optionsRect.height(),
						 r,
						 thickness);
		// Each pause bar is sep wide, with a 2*sep gap centred on the button, and margin trims 30%
		// of the height at top and bottom: thickness 2 gives bars 6 wide, a 12-pixel gap, and bars
		// over the middle 40%.
		int sep     = thickness*3;
		int margin  = (int)(0.30*optionsRect.height());

		// pause symbol on the options button
		paint.setColor(Color.WHITE);
		g.drawRect(optionsRect.centerX()-2*sep,
				   optionsRect.top+margin,
				   optionsRect.centerX()-sep,
				   optionsRect.bottom-margin,
				   paint);
		g.drawRect(optionsRect.centerX()+sep,
				   optionsRect.top+margin,
				   optionsRect.centerX()+2*sep,
				   optionsRect.bottom-margin,
				   paint);
        
		String message;

		paint.setTextSize(cellSize/3);
		paint.setTextAlign(Paint.Align.CENTER);
		if (typeface != null) {
			paint.setTypeface(typeface);
		}
		Rect r2 = new Rect();
		message     = "Level";
		paint.getTextBounds(message,
							0,
							message.length(),
							r2);
		int posx    = previewRect.left + previewRect.width()/2;
		// Labels are placed by grid row, not by previewRect's height. The baseline sits one text
		// height below the top of a row: Level in the last row, Max one row up, Up two rows up,
		// Drop three rows up. With y=10, 7 rows and 50-pixel cells, Level's row starts at 310.
		int posy    = y + (nbRows-1)*cellSize + r2.height();
		g.drawText(message,
				   posx,
				   posy,
				   paint);

		message     = "Max";
		paint.getTextBounds(message,
							0,
							message.length(),
							r2);
		posy    = y + (nbRows-2)*cellSize + r2.height();
		g.drawText(message,
				   posx,
				   posy,
				   paint);

		message     = "Up";
		paint.getTextBounds(message,
							0,
							message.length(),
							r2);
		posy    = y + (nbRows-3)*cellSize + r2.height();
		g.drawText(message,
				   posx,
				   posy,
				   paint);

		message     = "Next";
		paint.getTextBounds(message,
							0,
							message.length(),
							r2);
		// Next sits near the grid's top, with its baseline 1.5 text heights below y.
		float nextPosy = (float)(y + (r2.height()*1.5));
		g.drawText(message,
				   posx,
				   nextPosy,
				   paint);

		if (includeDrop) {
			message     = "Drop";
			paint.getTextBounds(message,
								0,
								message.length(),
								r2);
			posy    = y + (nbRows-4)*cellSize + r2.height();
			g.drawText(message,
					   posx,
					   posy,
					   paint);
		}

		return bitmap;
	}

	/**
	 * Width is divided by nbColumns+1.6 and height by nbRows+1, and the smaller wins: 480x800 with
	 * 7 rows and 8 columns gives min(50, 100) = 50.
	 */
	public static int computeCellSize(int width,
									  int height,
									  int nbRows,
									  int nbColumns) {
		double d1     = 1.6 + nbColumns;
		int   cellsize  = (int) Math.min(width*1.0/d1,
										 height*1.0/(nbRows+1));
		return cellsize;
	}

	public static Bitmap createNumberIcon(int n,
										  int cellSize,
										  Typeface typeface,
										  boolean readonly) {
		int   red;
		int   green;
		int   blue;
		int   intensity = 0;
		int   textColor = 0;
		int   c1;
		int   c2;


		Bitmap pastille = Bitmap.createBitmap(cellSize,
											  cellSize,
											  Bitmap.Config.ARGB_8888);
		Canvas g        = new Canvas(pastille);
		// The disc is inset by 2*cellSize/46, truncated, with a floor of 2: 46 gives 2, 92 gives
		// 4, and 30 gives 1, raised to 2.
		intensity   = (int)(2*cellSize*1.0/46);
		intensity   = Math.max(intensity,2);
		// Numbers 1 to 9 pick a fill colour and keep text colour 0. Any other n, including 0,
		// negatives and 10 or more, gets a black fill with white text.
		switch (n) {
		case 1:
			red     = 255;
			green   = 255;
			blue    =   0;
			break;
		case 2:
			red     =  51;
			green   =  51;
			blue    = 255;
			break;
		case 3:
			red     =   0;
			green   = 255;
			blue    = 255;
			break;
		case 4:
			red     =   0;
			green   = 255;
			blue    =   0;
			break;
		case 5:
			red     = 255;
			green   =   0;
			blue    = 255;
			break;
		case 6:
			red     = 255;
			green   =   0;
			blue    =   0;
			break;
		case 7:
			red     = 255;
			green   = 127;
			blue    =   0;
			break;
		case 8:
			red     = 127;
			green   =   0;
			blue    = 255;
			break;
		case 9:
			red     =   0;
			green   =   0;
			blue    =   0;
			break;
		default:
			red     =   0;
			green   =   0;
			blue    =   0;
			textColor   = 255;
			break;
		}
		// Read-only tokens are lightened by 178 per channel and get grey text; the sums are
		// clamped below, so 2's (51,51,255) becomes (229,229,255).
		if (readonly) {
			red     += 178;
			green   += 178;
			blue    += 178;
			textColor = 102;
		}

		c1  = Color.rgb(Math.min(red,255),
						Math.min(green,255),
						Math.min(blue,255));
		c2  = Color.WHITE;
			
		GradientDrawable  gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
													new int[] { c2, c1 });
		gd.setBounds(new Rect(intensity,
							  intensity,
							  cellSize-intensity,
							  cellSize-intensity));
		gd.setShape(GradientDrawable.OVAL);
		gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		gd.setGradientCenter(0.35f,0.35f);
		gd.setGradientRadius(cellSize/2-intensity);
		gd.draw(g);

		// draw the border
		Paint lineColor = new Paint();
		lineColor.setAntiAlias(true);
		lineColor.setColor(Color.argb(127,0,0,0));
		lineColor.setStyle(Paint.Style.STROKE);
		// The outline radius is one pixel more than the disc's radius cellSize/2-intensity, so it
		// hugs the disc's edge.
		g.drawCircle(cellSize/2,
					 cellSize/2,
					 cellSize/2-intensity+1,
					 lineColor);

		// draw the digit
		if (n > 0) {
			String text = "" + n;
			lineColor.setColor(Color.rgb(textColor,textColor,textColor));
			lineColor.setTextSize((float)cellSize*26/46);
			lineColor.setTextAlign(Paint.Align.CENTER);

			if (typeface != null) {
				try {
					lineColor.setTypeface(typeface);
				} catch (NullPointerException e) {
				}
			}

			Rect r2 = new Rect();
			lineColor.getTextBounds(text,
									0,
									text.length(),
									r2);               
			// Baseline at cellSize minus half the spare height centres the text bounds: a 46-pixel
			// cell with text 20 high gives 46-13=33.
			g.drawText(text, 
					   cellSize/2,
					   cellSize-(cellSize-r2.height())/2,
					   lineColor);
		}
		return pastille;
	}

	/**
	 * Five circles spaced w/7 apart, with centres from 1.5/7 to 5.5/7 of w, radius 0.4*w/7,
	 * centred cs*3 below y. Indexes 0..h are filled and the rest outlined, so h=2 fills three and
	 * a negative h fills none. h 3 is orange, 4 or more red-orange, anything else white. w=350
	 * gives step 50, radius 20 and centres x+75 to x+275.
	 */
	public static void drawDots(Canvas g,
								Paint paint,
								int x,
								int y,
								int w,
								int h) {
		if (h == 3) {
			paint.setColor(Color.rgb(255,127,0));
		} else if (h >= 4) {
			paint.setColor(Color.rgb(255,51,0));
		} else {
			paint.setColor(Color.WHITE);
		}
		int cs = (int)(0.4*(w*1.0/7));
		for (int cx = 0; cx < 5; cx++) {
			if (cx > h) {
				paint.setStyle(Paint.Style.STROKE);
			} else {
				paint.setStyle(Paint.Style.FILL);
			}
			g.drawCircle((float)(x+(cx+1.5)*(w*1.0/7)),
					   y+cs*3,
					   cs,
					   paint);
		}
	}

	/**
	 * Same layout and colour rule as drawDots, but each mark is a diamond with half-diagonal cs.
	 * Its points go top, right, bottom, left and back to top, so the outline closes without
	 * Path.close().
	 */
	public static void drawDiamonds(Canvas g,
									Paint paint,
									int x,
									int y,
									int w,
									int h) {
		if (h == 3) {
			paint.setColor(Color.rgb(255,127,0));
		} else if (h >= 4) {
			paint.setColor(Color.rgb(255,51,0));
		} else {
			paint.setColor(Color.WHITE);
		}

		int cs = (int)(0.4*(w*1.0/7));

		for (int cx = 0; cx < 5; cx++) {
			float  xp      = (float) (x+(cx+1.5)*(w*1.0/7));
			float  yp      = y+cs*3;
			float  [] xPoints  = { xp,
								   xp+cs,
								   xp,
								   xp-cs,
								   xp };
			float  [] yPoints  = {yp-cs,
									yp,
									yp+cs,
									yp,
									yp-cs};
			Path path      = new Path();
			path.moveTo(xPoints[0],yPoints[0]);
			path.lineTo(xPoints[1],yPoints[1]);
			path.lineTo(xPoints[2],yPoints[2]);
			path.lineTo(xPoints[3],yPoints[3]);
			path.lineTo(xPoints[4],yPoints[4]);

			if (cx > h) {
				paint.setStyle(Paint.Style.STROKE);
			} else {
				paint.setStyle(Paint.Style.FILL);
			}
			g.drawPath(path,paint);
		}
	}
}
