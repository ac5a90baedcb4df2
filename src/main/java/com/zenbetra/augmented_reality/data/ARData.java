/*
 * Static state shared by every camera screen: one marker list that all instances read and append
 * to, a radius, and a fallback location. Markers stay across screens until removeMarkers clears
 * them.
 */
package com.zenbetra.augmented_reality.data;

import android.location.Location;

import com.zenbetra.augmented_reality.ui.Marker;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shared state of the camera view: the markers it draws, the radius (km) its data is loaded for,
 * and the fixed position used when no fix is known.
 */
public class ARData {

	/**
	 * Sydney, with an accuracy and an altitude so that inclinations can be computed from it.
	 */
	public static final Location hardFix = new Location("ATL");
	static {
		hardFix.setLatitude(-33.8688);
		hardFix.setLongitude(151.2093);
		hardFix.setAltitude(58);
		hardFix.setAccuracy(100);
	}

	/**
	 * Copy-on-write, so the overlay can iterate while markers are added without a
	 * ConcurrentModificationException.
	 */
	private static final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
	/**
	 * Starts at 50 until setRadius changes it.
	 */
	private static float radius = 50;

	public static void addMarkers(Collection<Marker> newMarkers) {
		markers.addAll(newMarkers);
	}

	public static List<Marker> getMarkers() {
		// Returns the live list itself, so callers see later changes and can alter it.
		return markers;
	}

	public static void removeMarkers() {
		markers.clear();
	}

	public static void setRadius(float radius) {
		ARData.radius = radius;
	}

	public static float getRadius() {
		return radius;
	}
}
