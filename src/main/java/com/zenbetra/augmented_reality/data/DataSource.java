/*
 * Base class for marker sources; each subclass returns the markers it supplies.
 */
package com.zenbetra.augmented_reality.data;

import com.zenbetra.augmented_reality.ui.Marker;

import java.util.List;

/**
 * Gives the markers that the camera view draws.
 */
public abstract class DataSource {
	public abstract List<Marker> getMarkers();
}
