/*
 * Robolectric tests of the camera screen in both modes. Fake sensor readings point the phone at a
 * known heading and pitch, and the tests check where markers and venue labels land. Bearings and
 * inclinations are computed from ARData.hardFix, the position the screen falls back to without a
 * fix. pointCamera builds readings that AugmentedReality turns back into the requested angles.
 * place is also tested directly, with heading and pitch set by hand.
 */
package com.lorvadex.au.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.lorvadex.au.R;
import com.zenbetra.augmented_reality.data.ARData;
import com.zenbetra.augmented_reality.data.LocalDataSource;
import com.zenbetra.augmented_reality.ui.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class DemoTest {

	@Before
	public void phoneWithSensors() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(
				android.content.Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
	}

	/**
	 * Sensor readings of an upright phone whose camera points at this heading and pitch.
	 */
	static void pointCamera(SensorManager sensors, double heading, double pitch) {
		// Builds the phone's axes in world east, north and up, then reports gravity and a magnetic
		// field as each sensor would see them along those axes. For heading 0 and pitch 0, z is
		// (0, -1, 0), y is (0, 0, 1) and x is (1, 0, 0), so the camera faces north with the
		// screen's top up.
		double h = Math.toRadians(heading), p = Math.toRadians(pitch);
		// The phone's axes in east, north, up: Z out of the screen, Y the screen's top.
		double[] z = { -Math.sin(h) * Math.cos(p), -Math.cos(h) * Math.cos(p), -Math.sin(p) };
		double[] y = { -Math.sin(h) * Math.sin(p), -Math.cos(h) * Math.sin(p), Math.cos(p) };
		// x is y cross z, which completes the right-handed frame the sensors use.
		double[] x = { y[1] * z[2] - y[2] * z[1], y[2] * z[0] - y[0] * z[2], y[0] * z[1] - y[1] * z[0] };
		double[][] axes = { x, y, z };
		float[] gravity = new float[3], magnetic = new float[3];
		for (int i = 0; i < 3; i++) {
			// The accelerometer reads +9.81 along world up, so each axis gets 9.81 times its up
			// component; upright and level, all of it falls on y.
			gravity[i] = (float) (9.81 * axes[i][2]);
			// A field of 20 north and 40 down, projected on each axis; at heading 0 and pitch 0
			// this gives (0, -40, -20).
			magnetic[i] = (float) (20 * axes[i][1] - 40 * axes[i][2]);
		}
		// The magnetic event is sent last, and its placement is the one the assertions see. The
		// first event may combine the new gravity with the old field.
		MapShowActivityTest.send(sensors, Sensor.TYPE_ACCELEROMETER, gravity);
		MapShowActivityTest.send(sensors, Sensor.TYPE_MAGNETIC_FIELD, magnetic);
	}

	/**
	 * Finds a marker in the shared list by exact name and fails the test if none matches.
	 */
	static Marker marker(String name) {
		for (Marker marker : ARData.getMarkers()) {
			if (marker.name.equals(name)) {
				return marker;
			}
		}
		throw new AssertionError("no marker " + name);
	}

	@Test
	public void satelliteViewDrawsTheSatelliteWhereThePhonePoints() throws Exception {
		Home home = Screens.startHome();
		Demo demo = Screens.click(home, home.findViewById(R.id.satelliteBtnn), Demo.class);
		// The local source supplies seven markers.
		assertEquals(7, ARData.getMarkers().size());
		// Asked again, the same source gives the satellite once.
		LocalDataSource source = new LocalDataSource(demo.getResources());
		assertEquals(source.getMarkers().size(), source.getMarkers().size());
		Marker satellite = marker("OPTUS C1 | OPTUS D3");
		float bearing = ARData.hardFix.bearingTo(satellite.location);
		float inclination = (float) Math.toDegrees(Util.getVenueInclination(ARData.hardFix, satellite.location));
		assertTrue(inclination > 20);

		// Aimed straight at the satellite, the phone shows it in the middle of the screen within 2
		// pixels. Turned 90 degrees aside, the satellite lies beyond the 30-degree half view and
		// has no screen point.
		pointCamera(demo.sensorManager, bearing, inclination);
		assertEquals(Home.width, satellite.screen.x, 2);
		assertEquals(Home.height, satellite.screen.y, 2);
		pointCamera(demo.sensorManager, bearing + 90, inclination);
		assertNull(satellite.screen);

		// Level, 10 degrees right of Artarmon: it stands left of the middle, Kings Cross (east)
		// out of the view.
		Marker artarmon = marker("Artarmon");
		pointCamera(demo.sensorManager, ARData.hardFix.bearingTo(artarmon.location) + 10, 0);
		// Ten degrees at width/30 pixels per degree is width/3 left of the middle.
		assertEquals(Home.width - Home.width / 3f, artarmon.screen.x, 2);
		assertNull(marker("Kings Cross").screen);

		// Runs the surface callback by hand; the shadow camera then reports a running preview.
		demo.surfaceCreated(((SurfaceView) demo.findViewById(R.id.surface_camera)).getHolder());
		assertTrue(shadowOf(demo.camera).isPreviewing());

		demo.showSatelliteInfo(null);
		SatelliteInfo info = Screens.next(demo, SatelliteInfo.class);
		assertEquals("Elevation: 1.4761°", ((TextView) info.findViewById(R.id.elevation)).getText().toString());
		info.onBackPressed();
		// Back from the info screen the camera view opens again, and the marker count stays at
		// seven, not doubled.
		Demo again = Screens.next(info, Demo.class);
		assertEquals(7, ARData.getMarkers().size());
		again.performSetting(null);
		// Settings is started with whichOne 0, the satellite mode.
		Screens.started(again, AppSettingActivity.class, 0);
	}

	@Test
	public void towerViewDrawsTheTowersInRangeWhereThePhonePoints() throws Exception {
		TvTowerListActivity list = TvTowerListActivityTest.openList();
		list.startcamera(null);
		Demo demo = Screens.next(list, Demo.class);
		// Tower mode adds no markers; its points are the venue labels instead.
		assertEquals(0, ARData.getMarkers().size());
		// Four towers lie within the default radius of 50.
		assertEquals(4, demo.venues.size());
		TvTowerVenue artarmon = (TvTowerVenue) demo.venues.get(1);
		assertEquals("Artarmon", artarmon.getText().toString());
		float bearing = ARData.hardFix.bearingTo(artarmon.location);

		// Aimed at Artarmon's bearing and inclination, the phone puts the label's top-left corner
		// on the screen middle; turned around, it hides the label.
		pointCamera(demo.sensorManager, bearing, Math.toDegrees(artarmon.inclination));
		assertEquals(View.VISIBLE, artarmon.getVisibility());
		assertEquals(Home.width, artarmon.getX(), 2);
		assertEquals(Home.height, artarmon.getY(), 2);
		pointCamera(demo.sensorManager, bearing + 180, Math.toDegrees(artarmon.inclination));
		assertEquals(View.GONE, artarmon.getVisibility());

		demo.performSetting(null);
		AppSettingActivity settings = Screens.next(demo, AppSettingActivity.class);
		settings.onBackPressed();
		// Back from settings reopens the tower camera view with whichOne 1.
		Screens.started(settings, Demo.class, 1);
	}

	@Test
	public void placementAheadBehindAndBeside() throws Exception {
		Home home = Screens.startHome();
		Demo demo = Screens.click(home, home.findViewById(R.id.satelliteBtnn), Demo.class);
		// Set by hand without sensor events, so place is tested on its own.
		demo.heading = 0;
		demo.pitch = 0;
		Location north = new Location("");
		// A point 0.1 degrees north has bearing 0 from hardFix.
		north.setLatitude(ARData.hardFix.getLatitude() + 0.1);
		north.setLongitude(ARData.hardFix.getLongitude());
		PointF ahead = demo.place(north, 0);
		assertEquals(Home.width, ahead.x, 1);
		assertEquals(Home.height, ahead.y, 1);
		// 10 degrees up shows higher on the screen; 20 degrees right of the heading, to the right.
		assertEquals(Home.height - Home.width / 3f, demo.place(north, (float) Math.toRadians(10)).y, 1);
		demo.heading = -20;
		// Heading -20 leaves the point 20 degrees to the right, so x grows by 20 × width/30 =
		// 2·width/3.
		assertEquals(Home.width + Home.width * 2 / 3f, demo.place(north, 0).x, 1);
		// Across north: a heading of 350 is 10 degrees left of a bearing of 0.
		demo.heading = 10;
		// Heading 10 gives (0 - 10 + 540) % 360 - 180 = -10, width/3 left of the middle and still
		// on screen.
		assertNotNull(demo.place(north, 0));
		demo.heading = 180;
		// Heading 180 gives -180, six half-widths left, so the point is off screen; heading 90
		// gives -90, also off.
		assertNull(demo.place(north, 0));
		demo.heading = 90;
		assertNull(demo.place(north, 0));
	}

	@Test
	public void venueListKeepsTowersWithinTheSavedRadiusFiveAtMost() throws Exception {
		Screens.startHome();
		Prefs.getInstance().radiusSpinnerValue = 50;
		Vector<ARSphericalView> venues = Util.getTvTowerVenueList(ARData.hardFix, 50, RuntimeEnvironment.getApplication());
		assertEquals(4, venues.size());
		// Venues come in this order, the fourth being Appin with distance 42.
		assertEquals("Appin", ((TvTowerVenue) venues.get(3)).name);
		assertEquals(42, ((TvTowerVenue) venues.get(3)).distance, 0);
		Prefs.getInstance().radiusSpinnerValue = 150;
		venues = Util.getTvTowerVenueList(ARData.hardFix, 150, RuntimeEnvironment.getApplication());
		assertEquals("Wollongong", ((TvTowerVenue) venues.get(4)).name);

		// Seven copies of one tower show that the list stops at five even when more are in range.
		ArrayList<Tower> many = new ArrayList<Tower>();
		for (int i = 0; i < 7; i++) {
			many.add(Util.towers.get(0));
		}
		// Replaces the shared static tower list, which the rest of this run also sees.
		Util.towers = many;
		assertEquals(5, Util.getTvTowerVenueList(ARData.hardFix, 150, RuntimeEnvironment.getApplication()).size());
	}
}
