/*
 * Draws a rounded panel over the whole view and, when bubbleNumber is non-zero, a numbered icon on
 * its left. The number comes from the first styled attribute in the layout or from
 * setBubbleNumber.
 */
package com.evderia.numbersAddict.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.evderia.numbersAddict.PanelRenderer;
import com.evderia.numbersAddict.StyleableAttrs;

public class RoundPanelView extends View {
	private int bubbleNumber=0;

	public RoundPanelView(Context context, AttributeSet attrs) {
		super(context,attrs);
		
		CharSequence t;
		TypedArray a=context.obtainStyledAttributes(attrs, StyleableAttrs.RoundPanelView);
	
	   	// Read as text and parsed, so non-numeric text throws NumberFormatException; when absent,
	   	// the number stays 0 and no icon is drawn.
	   	t=a.getString(0);
	   	
	   	if(t!=null)
	   	{
	   		bubbleNumber = Integer.parseInt(t.toString());
	   		System.out.println("bubbleNumber_="+bubbleNumber);
	   	}
	
	   	// The TypedArray must be recycled once read.
	   	a.recycle();
	}
	
	public void setBubbleNumber(int num)
	{
		// Does not invalidate; the new number appears on the next redraw.
		bubbleNumber=num;
	}
	
	public int getBubbleNumber()
	{
		return bubbleNumber;
	}
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
      int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
      int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
      
      setMeasuredDimension(desiredWidth, desiredHeight);
    }    

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) 
    {
    }
    
    @Override
    protected void onDraw(Canvas canvas) 
    {   	
		super.onDraw(canvas);

		PanelRenderer.drawRoundedPanel(canvas,
				0,
				0,
				getWidth(),
				getHeight(),
				15,
				2
				);
		
		if(bubbleNumber!=0)
    	{
    		int iconSize;
    		int iconX;
    		int iconY;
    		
    		// The icon is 80% of the height, centred vertically, and inset by half its size: a 50
    		// px tall view gives a 40 px icon at (20, 5).
    		iconSize = (int)(getHeight()*0.8);
    		iconX = iconSize/2;
    		iconY = (getHeight()-iconSize)/2;
    		
    		Paint mPaint;
    		mPaint = new Paint();
    		
    		canvas.drawBitmap(
    				PanelRenderer.createNumberIcon(
    						bubbleNumber,
    								iconSize,
    								Typeface.createFromAsset(getContext().getAssets(), "fonts/verdanab.ttf"),
    								false),
    				iconX,
    				iconY,
    				mPaint);
    	}
    }
}
