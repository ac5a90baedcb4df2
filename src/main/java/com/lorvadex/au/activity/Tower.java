/*
 * Tower record: position, distance, coverage status and display data.
 */
package com.lorvadex.au.activity;

import android.graphics.drawable.Drawable;

public class Tower {
	public String name;
	public double lat,lon,distance,erp,erpDistance;
	public String area;
	public String coverageStatus;
	public int id;
	public int rowColor;
	public Drawable towerInfoBoxBackground;
}
