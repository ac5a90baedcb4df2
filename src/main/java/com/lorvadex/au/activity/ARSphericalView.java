/*
 * A label with white text and the red tower drawable above it. The camera view reads its location
 * and inclination to position it on screen.
 */
package com.lorvadex.au.activity;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.widget.TextView;

import com.lorvadex.au.R;

/**
 * The camera view's label for one place: its tower icon above its text. The camera view moves it
 * to where the place's bearing and inclination (radians) stand on the screen.
 */
public class ARSphericalView extends TextView {
	/**
	 * In radians; the camera view passes it unchanged to place, which converts it to degrees.
	 */
	public float inclination;
	/**
	 * The bearing from the phone is taken to this point, so it must be set before the label is
	 * placed.
	 */
	public Location location;
	public double lat, lon;

	public ARSphericalView(Context ctx) {
		super(ctx);
		setTextColor(Color.WHITE);
		setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.red_tower, 0, 0);
	}
}
