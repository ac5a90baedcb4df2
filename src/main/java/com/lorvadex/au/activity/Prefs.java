/*
 * Holds app settings in one shared instance, mirrored to the "myPrefs" SharedPreferences file.
 * loadPrefs fills the public fields from stored values or their defaults, and savePrefs writes
 * every field back in one commit. Until loadPrefs runs, the fields keep Java defaults, such as 0
 * for zoomLevel.
 */
package com.lorvadex.au.activity;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	final String PREF_NAME = "myPrefs";
	/**
	 * Stored values are found by these exact key strings, so changing one loses the value saved
	 * under the old key.
	 */
	final String PREF_RADIUS_SPINNER_POSITION = "radiusSpinnePosition";
	final String PREF_RADIUS_SPINNER_VALUE = "radiusSpinnerValue";
	final String PREF_TURN_STAR_OVERLAY = "turnStarOverlay";
	final String PREF_TURN_VIBRATION = "turnVibration";
	final String PREF_DISTANCE_MEASURE = "distanceMeasure";
	final String PREF_ZOOM_LEVEL = "zoomLevel";
	final String PREF_APPLICATION_LAUNCHDED="applicationLaunched";
	

	static Prefs _instance = new Prefs();

	public int radiusSpinnePosition;
	public int radiusSpinnerValue;
	public String turnStarOverlay;
	public String turnVibration;
	public String distanceMeasure;
	public float zoomLevel;
	public boolean applicationLaunched;

	
	public static Prefs getInstance() {
		return _instance;
	}

	public void loadPrefs(Context ctx) {
		SharedPreferences p = ctx.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
		radiusSpinnePosition = p.getInt(PREF_RADIUS_SPINNER_POSITION, 0);
		// Defaults apply when a key is absent, e.g. a 50 km radius and zoom 9.
		radiusSpinnerValue=p.getInt(PREF_RADIUS_SPINNER_VALUE, 50);
		turnStarOverlay=p.getString(PREF_TURN_STAR_OVERLAY, "OFF");
		turnVibration=p.getString(PREF_TURN_VIBRATION, "ON");
		distanceMeasure=p.getString(PREF_DISTANCE_MEASURE, "KM");
		zoomLevel=p.getFloat(PREF_ZOOM_LEVEL, 9);
		applicationLaunched=p.getBoolean(PREF_APPLICATION_LAUNCHDED, false);

	}

	public boolean savePrefs(Context ctx) {
		SharedPreferences p = ctx.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor e = p.edit();
		e.putInt(PREF_RADIUS_SPINNER_POSITION, radiusSpinnePosition);
		e.putInt(PREF_RADIUS_SPINNER_VALUE, radiusSpinnerValue);
		e.putString(PREF_TURN_STAR_OVERLAY, turnStarOverlay);
		e.putString(PREF_TURN_VIBRATION, turnVibration);
		e.putString(PREF_DISTANCE_MEASURE, distanceMeasure);
		e.putFloat(PREF_ZOOM_LEVEL, zoomLevel);
		e.putBoolean(PREF_APPLICATION_LAUNCHDED, applicationLaunched);
		// commit writes synchronously and returns whether the write succeeded.
		return e.commit();
	}
}
