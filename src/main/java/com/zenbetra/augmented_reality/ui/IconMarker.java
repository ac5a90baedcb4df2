/*
 * Draws a bitmap over the plain name marker whenever the marker has a screen point.
 */
package com.zenbetra.augmented_reality.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A marker drawn as its icon, centred on its place, above its name.
 */
public class IconMarker extends Marker {
	final Bitmap icon;

	public IconMarker(String name, double lat, double lon, double altitude, int color, Bitmap icon) {
		super(name, lat, lon, altitude, color);
		this.icon = icon;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (screen != null && icon != null) {
			// The bitmap's bottom edge rests on the point, centred across it. For example, a
			// 32-pixel icon at (100, 200) spans 84 to 116 across and 168 to 200 down.
			canvas.drawBitmap(icon, screen.x - icon.getWidth() / 2f, screen.y - icon.getHeight(), null);
		}
		super.draw(canvas, paint);
	}
}
