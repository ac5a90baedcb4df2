/*
 * Image view that shows the direction arrow and turns it with a 250 ms rotate animation about its
 * own centre. The direction field keeps the last angle so that each new animation starts where the
 * previous one ended. RotateBitmap separately returns a rotated, filtered copy of a bitmap.
 */
package com.lorvadex.au.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lorvadex.au.R;

public class ImageCompass extends ImageView 
{
	Paint paint;
	float direction=0;
	Bitmap mBlip; 
	public ImageCompass(Context context, AttributeSet attrs) 
	{
		super(context, attrs);          
	}
	public ImageCompass(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Only this constructor creates the paint and sets the arrow drawable.
	 */
	public ImageCompass(Context context) 
	{
		super(context);         
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		setImageResource(R.drawable.direction_arrow);
	}	

	@Override
	public void onDraw(Canvas canvas)
	{ 
		super.onDraw(canvas);
	}

	public static Bitmap RotateBitmap(Bitmap source, float angle)
	{   
		System.out.println("ANGLE::: "+angle);
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
	public  void setDirection(float degree)
	{

		// Angles are negated, e.g. direction 0 then setDirection(90) animates 0 to -90, and a
		// following setDirection(45) animates -90 to -45.
		RotateAnimation ra = new RotateAnimation(
				direction, 
				-degree,
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF,
				0.5f);
		ra.setDuration(250);
		// Keeps the view at the end angle after the animation instead of snapping back.
		ra.setFillAfter(true);
		startAnimation(ra);
		direction = -degree;

		invalidate();

	}
}
