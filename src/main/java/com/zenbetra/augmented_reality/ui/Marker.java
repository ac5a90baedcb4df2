/*
 * Holds one named point with its altitude and colour. The camera view fills in screen and calls
 * draw on each overlay redraw.
 */
package com.zenbetra.augmented_reality.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;

/**
 * A point in the world that the camera view draws with its name.
 */
public class Marker {
	public final String name;
	/**
	 * Kept as a Location so bearings and inclinations can be computed against the phone's
	 * position.
	 */
	public final Location location = new Location("marker");
	public final int color;
	/**
	 * Where the camera view last placed this marker, or null while it is outside the view.
	 */
	public PointF screen;

	public Marker(String name, double lat, double lon, double altitude, int color) {
		this.name = name;
		this.color = color;
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setAltitude(altitude);
	}

	public void draw(Canvas canvas, Paint paint) {
		if (screen != null) {
			paint.setColor(color);
			// The baseline sits one text size below the point, so the name appears just under it.
			// The colour is set on the shared paint each time.
			canvas.drawText(name, screen.x, screen.y + paint.getTextSize(), paint);
		}
	}
}
