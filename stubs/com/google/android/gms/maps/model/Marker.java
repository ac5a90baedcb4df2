/*
 * Stand-in for Google Maps' marker, which no registry here serves: it keeps the options it was
 * added with and its place, which a drag moves.
 */
package com.google.android.gms.maps.model;

public final class Marker {
	private final MarkerOptions options;
	private LatLng position;

	public Marker(MarkerOptions options) {
		this.options = options;
		this.position = options.position;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public BitmapDescriptor getIcon() {
		return options.icon;
	}

	public boolean isDraggable() {
		return options.draggable;
	}

	/**
	 * No info window is drawn here, so there is none to hide.
	 */
	public void hideInfoWindow() {
	}
}
