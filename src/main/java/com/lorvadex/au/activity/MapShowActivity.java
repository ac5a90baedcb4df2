/*
 * Shows a map around the device's location or a searched place, with a draggable self pin and
 * tower markers inside the saved radius: green for Strong coverage, red otherwise. Location fixes
 * pass through onLocationChanged to setMap, which calls addMarkerOnMap to refill
 * Util.towerInSpecifiedRadius and record the bearing to a Strong tower. Accelerometer and
 * magnetometer events produce a heading in onSensorChanged, which turns the compass green and
 * vibrates on a match and rotates the camera. Each tower marker's snippet is its index in that
 * list, and TvToweInfoActivity reads it back. The buttons clear ARData markers, start another
 * screen and finish this one.
 */
package com.lorvadex.au.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenbetra.augmented_reality.data.ARData;
import com.zenbetra.augmented_reality.ui.ImgCompass;
import com.lorvadex.au.R;

import java.util.ArrayList;

public class MapShowActivity extends FragmentActivity implements
		SensorEventListener, LocationListener {
	 GoogleMap map;
	Location loc;
	float currentDegree = 0f;
	LatLng currentLocation;
	EditText searchText;
	SearchModel searchModal;
	BitmapDescriptor pinImage, greenTowerImage, redTowerImage;
	ImgCompass compassImage;
	public SensorManager sensorMan;
	Sensor magnetometer;
	Vibrator vibrator;
	/**
	 * Latest accelerometer and magnetometer readings, cloned from each event. Each stays null
	 * until its sensor has reported once, and no heading is computed until both are set.
	 */
	float[] mGravity,mGeomagnetic;
	Sensor accelerometer;
	TextView bearingvalue;
	private float[] valuesAccelerometer;
	private float[] valuesMagneticField;
	private float[] matrixR;
	private float[] matrixI;
	private float[] matrixValues;
	protected LocationManager locationManager;
	ListView list;
	CustomView view;
	FrameLayout mapFrameLayout;
	/**
	 * The first holds the rounded bearing (0..359) from the current point to a Strong tower, or
	 * -1. The second is the heading last passed to updateCamera and starts at 0.
	 */
	float greatestStrengthFitTowerBearing,tempBearing;
	/**
	 * Zoom shared by every camera move here. The zoom buttons change it by 1 and stop at 15 going
	 * up and 1 going down, e.g. 14 becomes 15, then a further press is refused.
	 */
	public float zoomLevelCounter;
	Button mapButton,satelliteButton;

	TextWatcher searchWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			list.setVisibility(ListView.VISIBLE);
			String str = s.toString().toLowerCase();
			ArrayList<SearchModel> model = DataLoader.getArray(str);
			ListAdapter adp = new ListAdapter(MapShowActivity.this, model);
			list.setAdapter(adp);
		}
	};

	/**
	 * Created on the UI thread, so runnables posted to it from closeD run on the main looper.
	 */
	Handler handler = new Handler();
	float tilt = 0f;
	/**
	 * Last computed device heading in degrees.
	 */
	float bearing = 10f;

	/**
	 * The map, views, marker icons and search list must all be set up before the first
	 * onLocationChanged call below, because that call reaches setMap and addMarkerOnMap.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_view);
		map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(
				R.id.map)).getMap();
		mapFrameLayout=findViewById(R.id.mapFrameLayout);
		
		// Get the Vibrator instance
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Get the Sensor Manager
		sensorMan = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Get the compass image.
		compassImage = findViewById(R.id.compassImage);
		
		// Ask the Sensor Manager for the magnetometer and accelerometer sensors.
		magnetometer=sensorMan.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		accelerometer=sensorMan.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		bearingvalue=findViewById(R.id.bearingvalue);
		// Register a sensor event listener with the Sensor Manager to perform
		// updates to the compass image.
		sensorMan.registerListener(this, magnetometer,
				SensorManager.SENSOR_DELAY_NORMAL);
		sensorMan.registerListener(this, accelerometer,
				SensorManager.SENSOR_DELAY_NORMAL);
		
		mapButton=findViewById(R.id.mapButton);
		// Read from the Prefs singleton, so this is whatever Prefs last loaded, or 0 if loadPrefs
		// has not run.
		zoomLevelCounter=Prefs.getInstance().zoomLevel;
		searchText = findViewById(R.id.searchText);
		map.getUiSettings().setZoomControlsEnabled(false);
		map.getUiSettings().setRotateGesturesEnabled(false);
		map.getUiSettings().setCompassEnabled(true);
		satelliteButton=findViewById(R.id.satelliteButton);
		
		pinImage = BitmapDescriptorFactory.fromResource(R.drawable.map_pin);
		redTowerImage = BitmapDescriptorFactory
				.fromResource(R.drawable.red_tower);
		greenTowerImage = BitmapDescriptorFactory
				.fromResource(R.drawable.green_tower);

		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);

		list = findViewById(R.id.searchList);
		// TYPE_NULL keeps the keyboard hidden until the field is touched. The touch listener then
		// switches to text input, forwards the event, and consumes it by returning true.
		searchText.setInputType(InputType.TYPE_NULL);
		searchText.addTextChangedListener(searchWatcher);
		searchText.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				searchText.setInputType(InputType.TYPE_CLASS_TEXT);
				searchText.onTouchEvent(event);
				return true;
			}
		});
		
		 valuesAccelerometer = new float[3];
	     valuesMagneticField = new float[3];
	        matrixR = new float[9];
	        matrixI = new float[9];
	        matrixValues = new float[3];
		// Search data is loaded with the application context before any text can reach the
		// watcher.
		DataLoader.loadData(getApplicationContext());
		// GPS updates come every 1000 ms with no minimum distance; onLocationChanged applies its
		// own 500 m filter.
		locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 1000l, 0, this);
		// Prefers the last GPS fix, then the last network fix, then ARData.hardFix. An exception
		// also falls back to hardFix, so every path through this block gives the map a first
		// point.
		try {
			Location gpsLocation = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			Location networkLocation = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (gpsLocation != null) {
				onLocationChanged(gpsLocation);
			} else if (networkLocation != null) {
				onLocationChanged(networkLocation);
			} else {
				onLocationChanged(ARData.hardFix);
			}
		} catch (Exception ex){
			ex.printStackTrace();
			onLocationChanged(ARData.hardFix);
		}
		
		// closeD only posts to the handler, so the dismissal queued by the location call above
		// runs after this line.
		showDialog(0);
	}

	ProgressDialog progressDialog;

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0: {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("Finding Location ...");

			progressDialog.setCancelable(false);
			return progressDialog;
		}
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Dismisses only when the dialog exists and is showing, so it is never asked to close a dialog
	 * that was not shown.
	 */
	public void closeDialog(int id) {
		if (progressDialog != null && progressDialog.isShowing())
			dismissDialog(id);
	}

	/**
	 * Swaps the button backgrounds to mark satellite as selected; showMap does the reverse.
	 */
	public void showSettellite(View v) {
		satelliteButton.setBackgroundResource(R.drawable.selected_button);
		mapButton.setBackgroundResource(R.drawable.button);
		
		map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
	}

	public void showMap(View v) {
		satelliteButton.setBackgroundResource(R.drawable.button);
		mapButton.setBackgroundResource(R.drawable.selected_button);
		map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	}

	public void showCamera(View v) {
		ARData.removeMarkers();
		Intent i = new Intent(this, Demo.class);
		i.putExtra("whichOne", Home.TOWER);
		startActivity(i);
		finish();
	}

	/**
	 * Sets the Util flags for a tower search and a settings reload before opening the tower list.
	 * onBackPressed repeats the same steps.
	 */
	public void ShowCoverage(View v) {
		Util.isAppSettingChagedOrFirstTimeLoadActivity = true;
		ARData.removeMarkers();
		Util.isSetteliteSearch=false;
		Util.isTowerSearch=true;
		Intent i=new Intent(this,TvTowerListActivity.class);
		i.putExtra("whichOne", Home.TOWERLIST);
		startActivity(i);
		finish();
	}

	/**
	 * Posts the dismissal to the handler, so this can be called from any thread.
	 */
	public void closeD() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				closeDialog(0);
			}
		});
	}

	/**
	 * Needs loc to be non-null. It redraws around loc, then installs the drag and click listeners
	 * again.
	 */
	public void setMap() {
		map.clear();
		
		currentLocation=new LatLng(loc.getLatitude(), loc.getLongitude());
		System.out.println("LOCATION::: " + loc.getLatitude() + "  ::  "
				+ loc.getLongitude());
		addMarkerOnMap(currentLocation);
		

		map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
			@Override
			public void onMarkerDragStart(Marker marker) {
			}

			@Override
			public void onMarkerDragEnd(Marker marker) {
				// Dropping the pin re-runs the tower search around the drop point.
				addMarkerOnMap(marker.getPosition());
			}

			@Override
			public void onMarkerDrag(Marker marker) { }
		});

		map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {

				// The self pin carries "-1" and is ignored. Any other marker opens the info screen
				// with its list index. Returning true consumes the click, so the map does not run
				// its default handling for it.
				if (!marker.getSnippet().equals("-1")) {
					Intent i = new Intent(MapShowActivity.this,
							TvToweInfoActivity.class);
					i.putExtra("position", marker.getSnippet());
					startActivity(i);
					finish();
				}
				return true;
			}
		});
	}

	/**
	 * Overwrites currentLocation and empties both the map and the shared tower list before
	 * rebuilding them, so earlier snippet indexes stop matching.
	 */
	public void addMarkerOnMap(final LatLng currentLocation) {
		System.out.println("~~~~~~~ IN Add Marker Function....");
		this.currentLocation=currentLocation;
		map.clear();
		Util.towerInSpecifiedRadius.clear();
		map.addMarker(
				new MarkerOptions()
						.position(currentLocation)
						.title("MySelf")
						.icon(pinImage)
						.draggable(true).snippet("-1"));
		// SELF POSITION

		Location location = new Location("Gps");
		location.setLatitude(currentLocation.latitude);
		location.setLongitude(currentLocation.longitude);
		SharedPreferences prefs_db = getSharedPreferences("myPrefs",MODE_PRIVATE);
		// The radius is stored in km with a default of 50 and converted to metres, e.g. 50 becomes
		// 50000. It is read from the same "myPrefs" file that Prefs writes.
		int distance=prefs_db.getInt("radiusSpinnerValue",50)*1000;
		Util.towerInSpecifiedRadius = Util.getAllLocationWithinSpecifiedRadius(this, location,distance);
		// -1 matches no heading, so with no Strong tower here the compass stays red.
		greatestStrengthFitTowerBearing = -1;
		System.out.println("TOWER LIST:::: "
				+ Util.towerInSpecifiedRadius.toString());
		// Each snippet is the tower's index in the list.
		for (int i = 0; i < Util.towerInSpecifiedRadius.size(); i++) {
			Tower tvtower = Util.towerInSpecifiedRadius.get(i);
			LatLng towerPosition = new LatLng(tvtower.lat, tvtower.lon);
			if(tvtower.coverageStatus.equalsIgnoreCase("Strong")){
				map.addMarker(
						new MarkerOptions().position(towerPosition).title(tvtower.name)
								.icon(greenTowerImage).snippet(i + "")).hideInfoWindow();
				Location tvtowerLocation=new Location("Gps");
				tvtowerLocation.setLatitude(tvtower.lat);
				tvtowerLocation.setLongitude(tvtower.lon);
				// bearingTo gives -180..180. The result is rounded, then shifted into 0..360, e.g.
				// -90 becomes 270. With several Strong towers the last one wins.
				greatestStrengthFitTowerBearing=Math.round(location.bearingTo(tvtowerLocation));
				if(greatestStrengthFitTowerBearing<0)
					greatestStrengthFitTowerBearing=greatestStrengthFitTowerBearing+360;
			}else{
				map.addMarker(
						new MarkerOptions().position(towerPosition).title(tvtower.name)
								.icon(redTowerImage).snippet(i + "")).hideInfoWindow();
			}
		}
		// Moves the camera to the new point at the current zoom.
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, zoomLevelCounter));
	}

	@Override
	protected void onPause() {
		// Unregister the listener when the application is paused.
		sensorMan.unregisterListener(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Register again after a pause; a listener already registered stays as it is.
		sensorMan.registerListener(this, magnetometer,
				SensorManager.SENSOR_DELAY_NORMAL);
		sensorMan.registerListener(this, accelerometer,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onDestroy() {
		// Stops the GPS updates requested in onCreate.
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
	

	/**
	 * The two sensors report separately, so each event updates only its own array, and a heading
	 * needs both arrays filled.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		System.out.println();
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
	        mGravity = event.values.clone();
	      }
	      if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
	        mGeomagnetic = event.values.clone();
	      }
	      // currentLocation is also required, because updateCamera targets it.
	      if (currentLocation!=null && mGravity != null && mGeomagnetic != null) {
	        float Ri[] = new float[9];
	        float I[] = new float[9];
	        boolean success = SensorManager.getRotationMatrix(Ri, I, mGravity, mGeomagnetic);
	        if (success) {
	          float orientation[] = new float[3];
	          SensorManager.getOrientation(Ri, orientation);
	          float azimut = orientation[0]; // orientation contains: azimut, pitch and roll
	          bearing=Math.round(Math.toDegrees(azimut));
	          if(bearing<0)
	          	bearing=bearing+360;
	          // Both sides are whole degrees in 0..359, so green needs an exact match. The phone
	          // vibrates for 500 ms on every sensor event that matches.
	          if(bearing==greatestStrengthFitTowerBearing){
	          	System.out.println("bearing is GREEN::  "+bearing+"\n greatestStrengthFitTowerBearing:: "+greatestStrengthFitTowerBearing);
	          	compassImage.setImageResource(R.drawable.compass_green);
	          	vibrator.vibrate(500);
	          }
	          else{
	          	System.out.println("bearing is ::  "+bearing+"\n greatestStrengthFitTowerBearing:: "+greatestStrengthFitTowerBearing);
	            compassImage.setImageResource(R.drawable.compass_red);
	          }
	          // Moves the camera only when the heading differs from the last one sent by more than
	          // 3 degrees, e.g. last 100 and new 103 gives no move, while 104 moves it.
	          if((Math.abs(tempBearing-bearing)>3)){
	          	tempBearing=bearing;
	              updateCamera(tempBearing);
	          }
	        }
	      }
	}
	
	/**
	 * Moves the camera at once, with no animation, to the current point at this bearing, a fixed
	 * 65.5 tilt and the current zoom, then shows the bearing value.
	 */
	public void updateCamera(float bearing){
		CameraPosition currentPlace = new CameraPosition.Builder()
        .target(currentLocation)
        .bearing(bearing)
        .tilt(65.5f)
        .zoom(zoomLevelCounter)
        .build();

map.moveCamera(CameraUpdateFactory.newCameraPosition(currentPlace));
bearingvalue.setText(""+bearing);
	}
	
	
	@Override
	public void onBackPressed() {
		Util.isAppSettingChagedOrFirstTimeLoadActivity = true;
		ARData.removeMarkers();
		Util.isSetteliteSearch=false;
		Util.isTowerSearch=true;
		Intent i=new Intent(this,TvTowerListActivity.class);
		i.putExtra("whichOne", Home.TOWERLIST);
		startActivity(i);
		finish();
		super.onBackPressed();
	}

	/**
	 * The first fix is always accepted. After that a fix is used only if it is more than 500 m
	 * from the last accepted fix, not the last reported one, e.g. 400 m away is ignored. Each call
	 * also queues closing the dialog.
	 */
	@Override
	public void onLocationChanged(Location location) {
		closeD();
		if (loc == null) {
			loc = location;
			setMap();
		} else {
			float distance = loc.distanceTo(location);
			if (distance >500) {
				loc = location;
				setMap();
			}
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

	/**
	 * Called with a chosen search result. The lat and lon strings must parse as doubles. setText
	 * fires the watcher, which shows the list again, so hiding the list has to come last.
	 */
	public void getCurrentLocationOnMap(SearchModel searchModel) {
		searchModal = searchModel;
		currentLocation = new LatLng(Double.parseDouble(searchModal.lat),
				Double.parseDouble(searchModal.lon));
		addMarkerOnMap(currentLocation);
		searchText.setText(searchModel.name);
		Util.hideKeyBoard(searchText, this);
		list.setVisibility(ListView.GONE);
	}
	
	public void performSetting(View v){
		Intent intent=new Intent(this,AppSettingActivity.class);
		intent.putExtra("whichOne", Home.TOWERMAP);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Raises the zoom by 1 and animates to it, but only from 14 or below.
	 */
	public void perfromZoomIncrement(View v){
		if(zoomLevelCounter<=14){
			zoomLevelCounter=zoomLevelCounter+1;
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, zoomLevelCounter));
		}
		
	}
	/**
	 * Lowers the zoom by 1 and animates to it, but only from 2 or above.
	 */
	public void perfromZoomDecrement(View v){
		if(zoomLevelCounter>=2){
			zoomLevelCounter=zoomLevelCounter-1;
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, zoomLevelCounter));
		}
	}
	
	
	

}
