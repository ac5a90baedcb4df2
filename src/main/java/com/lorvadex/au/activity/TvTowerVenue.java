/*
 * An AR spherical view for one tower, starting with inclination 0 and carrying the distance, name,
 * id, address and coverage data that Util sets on it.
 */
package com.lorvadex.au.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class TvTowerVenue extends ARSphericalView {

	public TvTowerVenue(Context ctx) {
		super(ctx);
		this.inclination = 0;
	}

	public double distance = 0.00;
	public String address = "", coverageStatus;
	public Drawable towerInfoBoxBackground;
	public static Bitmap iconImg;
	public String id="",name = "";
	public double erpDistane;
}
