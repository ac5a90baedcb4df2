/*
 * Portrait screen that shows fixed elevation and azimuth text. Going back clears the ARData
 * markers and reopens Demo in satellite mode.
 */
package com.lorvadex.au.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.zenbetra.augmented_reality.data.ARData;
import com.lorvadex.au.R;

public class SatelliteInfo extends Activity {
	TextView elevation,azimuthTrue,azimuthMagn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.satellite_info);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		elevation=findViewById(R.id.elevation);
		azimuthTrue=findViewById(R.id.azimuthTrue);
		azimuthMagn=findViewById(R.id.azimuthMagn);
		elevation.setText("Elevation: 1.4761°");
		azimuthTrue.setText("Azimuth(true): 262.314°");
		azimuthMagn.setText("Azimuth(magn): 275.788°");
	}
	@Override
	public void onBackPressed(){
		ARData.removeMarkers();
		Intent i = new Intent(this,Demo.class);
		i.putExtra("whichOne", Home.SATELLITE);
		startActivity(i); 
		finish();
	}
}
