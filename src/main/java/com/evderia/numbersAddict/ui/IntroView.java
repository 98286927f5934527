/*
 * Draws a full-screen intro: a gray background, columns of numbered icons with a gap left for the
 * logo, a like button at the bottom right, a title centred under the grid, then the logo. The
 * constructor decodes the two source bitmaps once. Each onDraw rebuilds the layout from the
 * current size and stores the button's rectangle in fbkBounds. onTouchEvent tests touches against
 * that rectangle and starts an ACTION_VIEW intent for a web page. releaseBitmaps recycles and
 * nulls the sources, and onDraw dereferences both, so it belongs after the view stops drawing.
 */
package com.evderia.numbersAddict.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evderia.numbersAddict.DrawableIds;
import com.evderia.numbersAddict.PanelRenderer;

/**
 * Full-screen intro: a grid of numbered icons, the logo over it, a title, and a like button that
 * opens a web page when tapped.
 */
public class IntroView extends View {
	
    /**
     * Source logo kept for every draw; onDraw makes a scaled temporary when it is wider than the
     * view.
     */
    private Bitmap logo=null;
    private Bitmap fbkLike=null;
    /**
     * Button rectangle from the last onDraw; while null, touches are not consumed.
     */
    private Rect fbkBounds=null;
    
    public IntroView(Context context, AttributeSet attrs) {
        super(context,attrs);
        
        logo = BitmapFactory.decodeResource(getResources(), DrawableIds.logo);       
        fbkLike = BitmapFactory.decodeResource(getResources(), DrawableIds.fbklike);    
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      
      // Takes whatever size the parent offers in both directions, whatever the spec mode.
      setMeasuredDimension(widthSize, heightSize);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean inside;
        
        inside=false;
        
        if(fbkBounds!=null)
        {       	
            inside = fbkBounds.contains((int) event.getX(), (int) event.getY());
            
            // Only a release inside the button opens the page, but down and move events inside
            // still return true, so the gesture keeps arriving here.
            if(inside && event.getAction() == MotionEvent.ACTION_UP)
            {
            	try
            	{
            		Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://puzzle-site.example/fbkfan.html"));
            		getContext().startActivity(intent);
            	}
            	catch(NullPointerException e)
            	{
            		System.out.println("Click on fbk : NullPointerException");
            	}

            }
        }
        
        return inside;
    }
    
    @Override
    protected void onDraw(Canvas canvas) 
    {
    	Bitmap logoToRender, fbkLikeToRender;
    	int containerWidth, containerHeight;
    	int scaledWidth, scaledHeight, cellSize, cellCount, horizMargin, iconsMargin;
    	int  rowCount, i;
    	Paint mPaint;
    	Bitmap numbers[];
    	int usedHeight;
    	
		super.onDraw(canvas);
		
		containerWidth = getWidth();
		containerHeight = getHeight();
		
		// resize logo to fit screen
		if(logo.getWidth()>containerWidth)
		{
			scaledWidth=containerWidth;
			// Keeps the aspect ratio; an 800x200 logo in a 480 px wide view becomes 480x120.
			scaledHeight=scaledWidth*logo.getHeight()/logo.getWidth();
			
			logoToRender = Bitmap.createScaledBitmap(logo, scaledWidth, scaledHeight, false);
		}
		else
		{
			logoToRender=logo;
		}
		
		// space for icons and text
		cellSize = Math.min(containerWidth, containerHeight); 
		cellCount = 7;
		// A quarter of the shorter side split across seven columns: 480x800 gives 480/4/7 = 17 px
		// cells.
		cellSize = (int)(cellSize*1.0/4/cellCount);
		
		if(cellSize<12)
		{
			// Below 12 px the cell is clamped to 12 and the column count is derived from it: a 240
			// px shorter side gives 240/4/12 = 5 columns. Only one row is subtracted in this case.
			cellSize=Math.max(cellSize,12);
			cellCount = (int)(Math.min(containerWidth, containerHeight)*1.0/4/cellSize);
			rowCount = ((containerHeight/cellSize)-1);
		}
		else
		{
			// At 17 px cells on an 800 px height: 800/17 - 2 = 45 rows.
			rowCount = ((containerHeight/cellSize)-2);
		}

		
		// Zero when the logo was scaled to the full width.
		horizMargin=(containerWidth-logoToRender.getWidth())/2;

		// prepare cell icons		
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/verdanab.ttf");
		numbers=new Bitmap[7];		

		for(i=0; i<cellCount; i++)
			numbers[i]=PanelRenderer.createNumberIcon(i+1,  cellSize, tf, false);
		
		// prepare cell background
		mPaint = new Paint();		
    	mPaint.setColor(Color.rgb(60, 60, 60));
		canvas.drawPaint(mPaint);
		
		// paint background
		iconsMargin = Math.max(horizMargin,  cellSize*2); // at least two cells of margin
		usedHeight = 0;
		
		for(i=0; i<cellCount; i++)
			for(int j=0; j<rowCount; j++)
			{
				// Set even for skipped rows, so after the loops it holds the top of the last row,
				// (rowCount-1)*cellSize, or 0 when there are no rows.
				usedHeight=j*cellSize;
				
				// skip icons under logo
				if(j>=4 && usedHeight<=cellSize*4+logoToRender.getHeight())
					continue;
				
				canvas.drawBitmap(numbers[i],
						iconsMargin+(i*cellSize),
						usedHeight,
						mPaint);
			}

		// prepare fb like button
		if(fbkLike.getHeight()>(containerHeight-usedHeight))
		{
			// A bitmap taller than the space below the last row is swapped for the small variant.
			// If that still does not fit, it is recycled and the full-size bitmap is scaled to the
			// free height instead.
			fbkLikeToRender = BitmapFactory.decodeResource(getResources(), DrawableIds.fbklikesmall);
			
			// still don't fit
			if(fbkLikeToRender.getHeight()>(containerHeight-usedHeight))
			{
				scaledHeight=containerHeight-usedHeight;
				// A 100x40 bitmap with 30 px free becomes 75x30.
				scaledWidth=(int)(fbkLike.getWidth()*(float)scaledHeight/fbkLike.getHeight());
				
				fbkLikeToRender.recycle();
				fbkLikeToRender = Bitmap.createScaledBitmap(fbkLike, scaledWidth, scaledHeight, false);
			}
		}
		else
			fbkLikeToRender=fbkLike;
		
		// Inset from the bottom-right corner by 10% of the button's width and 20% of its height.
		float x = containerWidth - (fbkLikeToRender.getWidth()*1.1f);
	    float y = containerHeight - (fbkLikeToRender.getHeight()*1.2f);

	    // Built from the same position and size just drawn, so touch testing matches the picture.
	    fbkBounds = new Rect((int)x, (int)y, (int)x+ fbkLikeToRender.getWidth(),  (int)y+ fbkLikeToRender.getHeight());
		canvas.drawBitmap(fbkLikeToRender, x,  y, mPaint);
		
		// write title
	    //--------------------------------------------------------------------------
		usedHeight += cellSize;

		// Get width of band
		mPaint.setTextSize(100);
		mPaint.setTextScaleX(1f);
		
		String text="Demo Studio";
		
	    Rect bounds = new Rect();
	    mPaint.getTextBounds(text, 0, text.length(), bounds);
	    
	    mPaint.setTextSize(Math.min(
	    		(containerHeight-usedHeight)*0.7f/(bounds.bottom - bounds.top)*100,
	    		(float)(cellCount*cellSize)/bounds.width()*100));
	    
	    mPaint.setTextAlign(Paint.Align.CENTER);

		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.WHITE);
		  
		mPaint.getTextBounds(text, 0, text.length(), bounds);		    
		// Centre alignment puts it mid-grid; adding the text height keeps its top near usedHeight.
		canvas.drawText(text, (float)(iconsMargin+(cellCount*cellSize*1.0/2.f)), usedHeight+bounds.height(), mPaint);
		//--------------------------------------------------------------------------

		// draw logo
		canvas.drawBitmap(logoToRender,
				horizMargin,
				cellSize*4,
				mPaint);
		
		// Release bitmaps
		if(logo!=logoToRender)
			logoToRender.recycle();

		if(fbkLike!=fbkLikeToRender)
			fbkLikeToRender.recycle();
		
		for(i=0; i<cellCount; i++)
			numbers[i].recycle();
    }	
    
    public void releaseBitmaps()
    {
    	if(logo!=null)
    		logo.recycle();
    	
    	if(fbkLike!=null)
    		fbkLike.recycle();
    	
    	logo=null;
    	fbkLike = null;
    }
}
