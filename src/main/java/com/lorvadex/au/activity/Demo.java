/*
 * Picks satellite or tower content from the whichOne extra and lays its layout over the camera
 * screen. Satellite mode appends the local markers to the shared ARData list. Tower mode builds
 * venue labels for the saved radius and adds them to the overlay, where updatePlaces moves them.
 */
package com.lorvadex.au.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.zenbetra.augmented_reality.data.ARData;
import com.zenbetra.augmented_reality.data.LocalDataSource;
import com.lorvadex.au.R;

/**
 * Camera view of the satellite (whichOne 0) or of the towers within the saved radius
 * (whichOne 1).
 */
public class Demo extends AugmentedReality {
	int whichOne;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra falls back to the satellite view.
		whichOne = getIntent().getIntExtra("whichOne", Home.SATELLITE);
		LayoutParams fill = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (whichOne == Home.SATELLITE) {
			addContentView(getLayoutInflater().inflate(R.layout.satelite_screen_layout, null), fill);
			ARData.addMarkers(new LocalDataSource(getResources()).getMarkers());
		} else {
			addContentView(getLayoutInflater().inflate(R.layout.tower_screen_layout, null), fill);
			// The radius is truncated to whole units, and every venue must be a TvTowerVenue for
			// the cast below.
			venues = Util.getTvTowerVenueList(position, (int) ARData.getRadius(), this);
			for (ARSphericalView venue : venues) {
				venue.setText(((TvTowerVenue) venue).name);
				overlay.addView(venue, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
			}
		}
		// Places everything once while heading and pitch are still zero, before any sensor reading
		// arrives.
		updatePlaces();
	}

	public void showSatelliteInfo(View v) {
		startActivity(new Intent(this, SatelliteInfo.class));
		finish();
	}

	public void performSetting(View v) {
		Intent i = new Intent(this, AppSettingActivity.class);
		// Settings routes its back and camera actions by this value.
		i.putExtra("whichOne", whichOne);
		startActivity(i);
		finish();
	}
}
