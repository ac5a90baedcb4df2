/*
 * Shows an arrow image that turns to follow a heading, and setDirection animates each change about
 * the view's centre.
 */
package com.zenbetra.augmented_reality.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lorvadex.au.R;

public class ImgCompass extends ImageView {
    Paint paint;
    float direction=0;

    public ImgCompass(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }
    public ImgCompass(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor sets the arrow image and the paint, and the two layout constructors
     * leave both unset.
     */
    public ImgCompass(Context context) {
        super(context);

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);

        setImageResource(R.drawable.direction_arrow);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setDirection(float f) {

        // rotate from the previous direction to the new one
        RotateAnimation ra = new RotateAnimation(
                direction,
                -f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // The negated heading is kept so the next animation starts where this one ends:
        // setDirection(90) then setDirection(45) turns from -90 to -45 degrees.
        direction = -f;

        ra.setDuration(250);
        // Without fill-after the view would snap back to its unrotated image once the 250 ms
        // animation ends.
        ra.setFillAfter(true);

        this.startAnimation(ra);

    }
}
