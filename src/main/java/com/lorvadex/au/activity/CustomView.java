/*
 * View whose drawing is rotated about the canvas origin by the negated angle given to
 * setDirection.
 */
package com.lorvadex.au.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class CustomView extends View {

    float direction = 0;

	public CustomView(Context context)
	{
		super(context);

	}
	
    @Override
    public void onDraw(Canvas canvas)
    {
    	canvas.rotate(direction);
    	super.onDraw(canvas);
    }

    public void setDirection(float direction)
    {
        // Stored negated, so setDirection(30) draws rotated by -30 degrees; invalidate schedules
        // that redraw.
        this.direction = - direction;
        invalidate();
    }
    
}
