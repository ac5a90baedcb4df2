/*
 * Lists the towers within the user's chosen radius, nearest first, and links to tower details,
 * settings, the camera view, the map and home. Locations come from GPS updates, seeded in onCreate
 * by the last GPS fix, else the last network fix, else ARData.hardFix. Each accepted location
 * posts a rebuild of Util.towerInSpecifiedRadius to the main thread, and that rebuild also closes
 * the progress dialog. Every navigation method finishes this activity after starting the next one.
 */
package com.lorvadex.au.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetra.augmented_reality.data.ARData;
import com.lorvadex.au.R;

import java.util.Collections;
import java.util.Comparator;

public class TvTowerListActivity extends Activity implements LocationListener {
	/**
	 * Holds the latest instance so onCreate can finish an older one, leaving one list screen open.
	 */
	static TvTowerListActivity _instance;

	public void showTvTowerInfo(int position) {
		Intent i = new Intent(TvTowerListActivity.this, TvToweInfoActivity.class);
		// The position is sent as a string and refers to Util.towerInSpecifiedRadius in its sorted
		// order.
		i.putExtra("position", position + "");
		i.putExtra("whichOne", Home.TOWERLIST);
		startActivity(i);
		finish();
	}

	ListView tvtowerList;
	Location loc;
	ProgressDialog progressDialog;
	protected LocationManager locationManager;
	Location location;
	Object lock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv_tower_list);
		tvtowerList = findViewById(R.id.tvtowerList);
		if (_instance != null)
			_instance.finish();
		_instance = this;
		lock = new Object();
		locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		// The minimum distance is 0, so the provider may report every second; onLocationChanged
		// does the 500 m filtering.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);

		try {
			Location gpsFix = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			Location networkFix = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (gpsFix != null) {
				onLocationChanged(gpsFix);
			} else if (networkFix != null) {
				onLocationChanged(networkFix);
			} else {
				// With no last fix from either provider, ARData.hardFix seeds the list so it is
				// built once.
				onLocationChanged(ARData.hardFix);
			}
		} catch (Exception ex2) {
			ex2.printStackTrace();
			onLocationChanged(ARData.hardFix);
		}

		// The list build was posted to the handler and runs only after onCreate returns, so this
		// dialog is showing by then and the build's closeDialog hides it.
		showDialog(0);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("Finding Location...");
			progressDialog.setCancelable(false);
			return progressDialog;

		}
		return super.onCreateDialog(id);

	}

	public void closeDialog(int id) {
		// dismissDialog throws if the dialog was never shown, hence the check.
		if (progressDialog != null && progressDialog.isShowing()) {
			dismissDialog(id);
		}
	}

	TextView towername;
	TextView areaservedvalue;
	TextView latitudevalue;
	TextView longitudevalue;
	TextView distancevalue;
	Handler handler = new Handler();

	private void getAllTowerDistanceFromCurrentLocation(final Location lonLat) {

		handler.post(new Runnable() {

			@Override
			public void run() {
				System.out.println("LOCATION" + lonLat);
				// The stored radius is in kilometres and is scaled to metres, e.g. the default 50
				// becomes 50000.
				Util.towerInSpecifiedRadius = Util.getAllLocationWithinSpecifiedRadius(
						TvTowerListActivity.this,
						lonLat,
						1000
								* (TvTowerListActivity.this.getSharedPreferences("myPrefs", MODE_PRIVATE).getInt("radiusSpinnerValue", 50)));

				// Sorts the shared list in place, so its nearest-first order is what both the
				// adapter and showTvTowerInfo's position refer to.
				Collections.sort(Util.towerInSpecifiedRadius, compare);
				TvTowerListAdapter a = new TvTowerListAdapter(TvTowerListActivity.this,
						Util.towerInSpecifiedRadius);
				System.out.println("TOWER" + Util.towerInSpecifiedRadius);
				tvtowerList.setAdapter(a);
				closeDialog(0);
				if (Util.isAppSettingChagedOrFirstTimeLoadActivity == true) {
					Util.isAppSettingChagedOrFirstTimeLoadActivity = false;
				}

			}
		});
	}

	// Orders towers by distance, nearest first
	Comparator<Tower> compare = new Comparator<Tower>() {

		@Override
		public int compare(Tower a, Tower b) {
			int c = 0;
			// Any exception leaves c at 0, so that pair is treated as equal.
			try {
				c = Double.compare(a.distance, b.distance);
			} catch (Exception e) {
			}
			return c;
		}
	};

	public void performSetting(View vv) {
		Intent i = new Intent(TvTowerListActivity.this, AppSettingActivity.class);
		i.putExtra("comeFrom", "satelliteSearch");
		i.putExtra("whichOne", Home.TOWERLIST);
		startActivity(i);
		finish();
	}

	public void startcamera(View v) {
		ARData.removeMarkers();
		Intent i = new Intent(TvTowerListActivity.this, Demo.class);
		i.putExtra("whichOne", Home.TOWER);
		startActivity(i);
		finish();
	}

	public void showMap(View vv) {
		Intent i = new Intent(TvTowerListActivity.this, MapShowActivity.class);
		startActivity(i);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back marks the settings as changed and finishes; the default handling then runs
		// onBackPressed when back is released, and leaves other keys to the system.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Util.isAppSettingChagedOrFirstTimeLoadActivity = true;
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		ARData.removeMarkers();
		Intent i = new Intent(TvTowerListActivity.this, Home.class);
		startActivity(i);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stops GPS updates so the listener does not keep running for a destroyed activity.
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
		// Only the first fix, or one more than 500 m from the last accepted fix, rebuilds the
		// list. For example, a 300 m move is ignored, but a second 300 m move in the same
		// direction is 600 m from loc and triggers a rebuild.
		if(loc==null){
			loc = location;
			getAllTowerDistanceFromCurrentLocation(loc);
		}
		else if (loc.distanceTo(location) > 500) {
			loc = location;
			getAllTowerDistanceFromCurrentLocation(loc);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
