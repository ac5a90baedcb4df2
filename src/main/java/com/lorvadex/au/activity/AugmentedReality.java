/*
 * Shows the camera preview full screen with an overlay on top, and keeps each marker and venue
 * label where its direction from the phone falls in the view. Accelerometer and magnetometer
 * readings become a heading and pitch in onSensorChanged, and a new fix replaces position in
 * onLocationChanged. Both then call updatePlaces, which runs place for every point and redraws the
 * overlay. Sensors are heard only between onResume and onPause, while location updates run from
 * onCreate until onDestroy. A paused screen therefore keeps its last heading but still follows the
 * position.
 */
package com.lorvadex.au.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbetra.augmented_reality.data.ARData;
import com.zenbetra.augmented_reality.ui.Marker;
import com.lorvadex.au.R;

import java.util.Vector;

/**
 * Camera screen: the camera preview, with the markers of ARData and the venues drawn where their
 * bearing and inclination stand against the phone's heading and pitch.
 */
public class AugmentedReality extends Activity implements SensorEventListener, LocationListener,
		SurfaceHolder.Callback {
	/**
	 * Degrees of the world between the middle and the side of the screen.
	 */
	static final float HALF_VIEW_ANGLE = 30;

	/**
	 * Never null after onCreate, since the fallback chain ends at a constant fix; place needs it
	 * for every bearing.
	 */
	protected Location position;
	/**
	 * Labels that a subclass adds to the overlay; empty here, so only markers are placed unless a
	 * subclass fills it.
	 */
	protected Vector<ARSphericalView> venues = new Vector<ARSphericalView>();
	/**
	 * Where the camera points, in degrees: heading from north like Location.bearingTo, pitch
	 * above the horizon.
	 */
	public float heading, pitch;
	protected FrameLayout overlay;
	Camera camera;
	SensorManager sensorManager;
	LocationManager locationManager;
	/**
	 * Latest reading of each sensor. Each stays null until its sensor has reported once, and no
	 * heading is computed before both have.
	 */
	float[] gravity, geomagnetic;
	/**
	 * Output buffer for getRotationMatrix, reused and overwritten on every sensor event.
	 */
	final float[] rotation = new float[9];
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		FrameLayout root = new FrameLayout(this);
		SurfaceView cameraView = new SurfaceView(this);
		cameraView.setId(R.id.surface_camera);
		cameraView.getHolder().addCallback(this);
		root.addView(cameraView);
		// Drawn above the camera surface because it is added later to the same frame. Its onDraw
		// paints the shared markers at the screen points that updatePlaces stored.
		overlay = new FrameLayout(this) {
			@Override
			protected void onDraw(Canvas canvas) {
				for (Marker marker : ARData.getMarkers()) {
					marker.draw(canvas, paint);
				}
			}
		};
		// A FrameLayout skips its own onDraw unless told it draws, so without this no marker would
		// appear.
		overlay.setWillNotDraw(false);
		root.addView(overlay);
		setContentView(root);
		// One paint is shared by every marker; centred alignment puts the middle of each name on
		// the marker's x.
		paint.setTextSize(24);
		paint.setTextAlign(Paint.Align.CENTER);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Asks for GPS fixes at most once a second with no minimum distance; each one reaches
		// onLocationChanged.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
		// The last GPS fix, else the last network fix, else ARData.hardFix.
		position = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (position == null) {
			position = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (position == null) {
			position = ARData.hardFix;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
				SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		sensorManager.unregisterListener(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	/**
	 * Sets the radius (km) that the camera view's data is loaded for.
	 */
	public void updateDataOnZoom(int radius) {
		// Only stores the value in the shared state; nothing here reloads the markers.
		ARData.setRadius(radius);
	}

	/**
	 * Where a place at this inclination (radians) stands on the screen, or null when it is
	 * outside the view. The middle of the screen is (Home.width, Home.height).
	 */
	public PointF place(Location target, float inclination) {
		// The half-width spans HALF_VIEW_ANGLE degrees, and the same scale is used vertically. For
		// example, a Home.width of 360 gives 12 pixels per degree.
		float pixelsPerDegree = Home.width / HALF_VIEW_ANGLE;
		// Wraps the offset into -180..180 so a point just across north is not taken as nearly a
		// full turn away. For example, bearing 5 with heading 355 gives (5 - 355 + 540) % 360 -
		// 180 = 10, which at 12 pixels per degree is 120 pixels right of the middle. Adding 540
		// keeps the left side positive for bearings and headings within -180..180.
		float x = Home.width + pixelsPerDegree * ((position.bearingTo(target) - heading + 540) % 360 - 180);
		// A point above the pitch moves up the screen, so y falls as inclination rises.
		float y = Home.height - pixelsPerDegree * ((float) Math.toDegrees(inclination) - pitch);
		// Only points inside the rectangle of twice the stored half-size count as visible. Across
		// the screen that is HALF_VIEW_ANGLE degrees either side of the heading.
		if (x < 0 || x > 2 * Home.width || y < 0 || y > 2 * Home.height) {
			return null;
		}
		return new PointF(x, y);
	}

	/**
	 * Places every marker and venue against the current heading and pitch, then redraws.
	 */
	protected void updatePlaces() {
		for (Marker marker : ARData.getMarkers()) {
			// The marker's inclination from the current position, in radians as place expects. A
			// null result keeps the marker from drawing until it comes back into view.
			marker.screen = place(marker.location, Util.getVenueInclination(position, marker.location));
		}
		for (ARSphericalView venue : venues) {
			PointF p = place(venue.location, venue.inclination);
			// Hidden labels are not moved, so they keep their old coordinates until they come back
			// into view.
			venue.setVisibility(p == null ? View.GONE : View.VISIBLE);
			if (p != null) {
				// setX and setY put the label's top-left corner on the point, not its centre.
				venue.setX(p.x);
				venue.setY(p.y);
			}
		}
		// Schedules the overlay's onDraw so the markers are repainted at their new screen points.
		overlay.invalidate();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Cloned so the stored reading does not depend on the event's array after this call.
			gravity = event.values.clone();
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			geomagnetic = event.values.clone();
		}
		// getRotationMatrix returns false when the readings give no orientation, as in free fall.
		// Heading and pitch then keep their last values.
		if (gravity != null && geomagnetic != null
				&& SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
			// The camera looks along the phone's -Z axis; the rotation's third column gives
			// that axis in east, north and up.
			float east = -rotation[2], north = -rotation[5], up = -rotation[8];
			// atan2(east, north) measures clockwise from north within -180..180, the same way as
			// bearingTo; pointing due east gives 90.
			heading = (float) Math.toDegrees(Math.atan2(east, north));
			// Angle of the viewing axis above the horizontal plane, within -90..90; a level camera
			// gives 0.
			pitch = (float) Math.toDegrees(Math.atan2(up, Math.hypot(east, north)));
			updatePlaces();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onLocationChanged(Location location) {
		// The new fix always replaces the old one, whatever its accuracy.
		position = location;
		updatePlaces();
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

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Any failure here, including a missing camera, is only printed. The screen then shows
			// no preview but still draws markers.
			camera = Camera.open();
			// Turns the preview a quarter turn to match the portrait lock set in onCreate.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Null when opening failed or the surface was already destroyed. Releasing frees the
		// camera, and clearing the field prevents a second release.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
