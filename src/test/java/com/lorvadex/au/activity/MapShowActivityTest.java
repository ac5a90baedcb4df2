/*
 * Robolectric tests of the map screen. They cover the pin and tower markers it draws, place
 * search, how fixes and drags move the pin, the compass that turns green on a tower's bearing, the
 * zoom limits and the buttons. openMapScreen installs fake sensors and opens the map from the
 * tower list, returning a controller so tests can drive pause, resume and destroy.
 * headingOfAFlatPhone and send feed sensor events straight to the screen's listeners. map reads
 * the GoogleMap held by the screen's fragment.
 */
package com.lorvadex.au.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.lorvadex.au.R;
import com.zenbetra.augmented_reality.data.ARData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapShowActivityTest {

	static MapShowActivity openMap() throws Exception {
		return openMapScreen().get();
	}

	/**
	 * Sensors are added before the screen is built, so getDefaultSensor finds them both when the
	 * screen registers and when send looks them up.
	 */
	static ActivityController<MapShowActivity> openMapScreen() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(
				android.content.Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
		TvTowerListActivity list = TvTowerListActivityTest.openList();
		list.showMap(null);
		return Screens.nextScreen(list, MapShowActivity.class);
	}

	/**
	 * getMap returns the map at once without a callback, so tests can read markers and the camera
	 * directly.
	 */
	static GoogleMap map(MapShowActivity activity) {
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/**
	 * Fails the test when no marker has that exact title.
	 */
	static Marker marker(GoogleMap map, String title) {
		for (Marker marker : map.getMarkers()) {
			if (marker.getTitle().equals(title)) {
				return marker;
			}
		}
		throw new AssertionError("no marker " + title);
	}

	@Test
	public void mapShowsPinAndTowersInRange() throws Exception {
		MapShowActivity activity = openMap();
		GoogleMap map = map(activity);
		// Five markers: the pin first, then the towers in range of hardFix.
		assertEquals(5, map.getMarkers().size());
		Marker self = map.getMarkers().get(0);
		// The pin carries the snippet "-1" and can be dragged.
		assertEquals("-1", self.getSnippet());
		assertTrue(self.isDraggable());
		assertEquals(ARData.hardFix.getLatitude(), self.getPosition().latitude, 1e-9);
		// Artarmon is drawn green, while Kings Cross and Appin are red.
		assertEquals(R.drawable.green_tower, marker(map, "Artarmon").getIcon().resourceId);
		assertEquals(R.drawable.red_tower, marker(map, "Kings Cross").getIcon().resourceId);
		assertEquals(R.drawable.red_tower, marker(map, "Appin").getIcon().resourceId);
		// The camera starts centred on the pin at zoom 9.
		assertEquals(ARData.hardFix.getLongitude(), map.getCameraPosition().target.longitude, 1e-9);
		assertEquals(9, map.getCameraPosition().zoom, 0);

		// Dragging the pin to Wollongong redraws the towers around it.
		map.dragMarker(self, new LatLng(-34.4278, 150.8931));
		// Around Wollongong only the pin and two towers remain, and the camera follows the pin.
		assertEquals(3, map.getMarkers().size());
		assertEquals(R.drawable.green_tower, marker(map, "Wollongong").getIcon().resourceId);
		assertEquals(-34.4278, map.getCameraPosition().target.latitude, 1e-9);

		// A tap on a tower opens its info.
		assertTrue(map.tapMarker(marker(map, "Appin")));
		TvToweInfoActivity info = Screens.next(activity, TvToweInfoActivity.class);
		assertEquals("Appin", ((TextView) info.findViewById(R.id.towername)).getText().toString());
	}

	@Test
	public void searchListsPlacesAndMovesThePin() throws Exception {
		MapShowActivity activity = openMap();
		// Waits for DataLoader.entriesS to fill, checking every 10 ms for at most 5 seconds.
		for (int i = 0; i < 500 && DataLoader.entriesS.isEmpty(); i++) {
			Thread.sleep(10);
		}
		EditText search = activity.findViewById(R.id.searchText);
		ListView places = activity.findViewById(R.id.searchList);
		// Typing shows the list at once with one match. Tapping that row fills in the full name,
		// hides the list and moves the pin to Sydney.
		search.setText("Syd");
		assertEquals(View.VISIBLE, places.getVisibility());
		assertEquals(1, places.getAdapter().getCount());
		places.getAdapter().getView(0, null, places).performClick();
		assertEquals("Sydney", search.getText().toString());
		assertEquals(View.GONE, places.getVisibility());
		assertEquals(-33.8688, map(activity).getMarkers().get(0).getPosition().latitude, 1e-9);

		// The text is lowercased by the screen only: the loader matches lowercase text.
		assertEquals(4, DataLoader.getArray("b").size());
		// Uppercase and empty text match nothing.
		assertEquals(0, DataLoader.getArray("B").size());
		assertEquals(0, DataLoader.getArray("").size());
		// Each letter's places are sorted by name once loaded.
		assertEquals("Bondi", DataLoader.getArray("b").get(2).name);
		// A text that starts with no letter searches the "a" list.
		assertEquals(0, DataLoader.getArray("1").size());
	}

	@Test
	public void onlyAFixMoreThan500mAwayRedrawsTheMap() throws Exception {
		ActivityController<MapShowActivity> screen = openMapScreen();
		MapShowActivity activity = screen.get();
		GoogleMap map = map(activity);
		LocationManager manager = (LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE);
		// This fix lies 0.0027 degrees of latitude, about 300 m, south of hardFix, which is under
		// 500 m, so the pin stays put; the Wollongong fix is far enough to move it.
		shadowOf(manager).simulateLocation(TvTowerListActivityTest.fix(-33.8715, 151.2093));
		// Runs the main looper for two seconds of fake time so the simulated fix is delivered.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(ARData.hardFix.getLatitude(), map.getMarkers().get(0).getPosition().latitude, 1e-9);
		shadowOf(manager).simulateLocation(TvTowerListActivityTest.fix(-34.4278, 150.8931));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(-34.4278, map.getMarkers().get(0).getPosition().latitude, 1e-9);

		// Once the map is left and destroyed, fixes no longer reach it.
		activity.ShowCoverage(null);
		// After the screen is destroyed, a fix back at hardFix leaves the pin at Wollongong.
		screen.pause().stop().destroy();
		shadowOf(manager).simulateLocation(TvTowerListActivityTest.fix(ARData.hardFix.getLatitude(), ARData.hardFix.getLongitude()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(-34.4278, map.getMarkers().get(0).getPosition().latitude, 1e-9);
	}

	/**
	 * Readings of a phone lying face up with its top pointing this many degrees clockwise from
	 * north: gravity along +z and a field of 20 north and 40 down. At 0 the field is (0, 20, -40),
	 * with north along y. At 90 it is (-20, 0, -40), with north toward -x, so the top faces east.
	 */
	static void headingOfAFlatPhone(SensorManager sensors, float degrees) {
		double h = Math.toRadians(degrees);
		send(sensors, Sensor.TYPE_ACCELEROMETER, new float[] { 0, 0, 9.81f });
		send(sensors, Sensor.TYPE_MAGNETIC_FIELD,
				new float[] { (float) (-20 * Math.sin(h)), (float) (20 * Math.cos(h)), -40 });
	}

	/**
	 * Builds one event for the default sensor of that type and hands it at once to every
	 * registered listener.
	 */
	static void send(SensorManager sensors, int type, float[] values) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(type)).setValues(values).build());
	}

	@Test
	public void compassTurnsGreenAndVibratesOnTheStrongTowersBearing() throws Exception {
		ActivityController<MapShowActivity> screen = openMapScreen();
		MapShowActivity activity = screen.get();
		// The sensor manager the screen registered with.
		SensorManager sensors = activity.sensorMan;
		ImageView compass = activity.findViewById(R.id.compassImage);
		Location artarmon = new Location("");
		artarmon.setLatitude(-33.8167);
		artarmon.setLongitude(151.1833);
		// Rounded to a whole degree and raised by 360. The assertions expect this same value,
		// above 360, back from the map camera and the label.
		float bearing = Math.round(ARData.hardFix.bearingTo(artarmon)) + 360;

		headingOfAFlatPhone(sensors, bearing);
		// Facing the tower turns the compass green and vibrates for 500 ms. It also turns the map
		// camera to that bearing and prints the bearing.
		assertEquals(R.drawable.compass_green, shadowOf(compass.getDrawable()).getCreatedFromResId());
		Vibrator vibrator = (Vibrator) activity.getSystemService(android.content.Context.VIBRATOR_SERVICE);
		assertEquals(500, shadowOf(vibrator).getMilliseconds());
		assertEquals(bearing, map(activity).getCameraPosition().bearing, 0);
		assertEquals("" + bearing, ((TextView) activity.findViewById(R.id.bearingvalue)).getText().toString());

		// One degree off is red; a turn of 3 degrees or less leaves the camera where it was.
		headingOfAFlatPhone(sensors, bearing + 1);
		assertEquals(R.drawable.compass_red, shadowOf(compass.getDrawable()).getCreatedFromResId());
		headingOfAFlatPhone(sensors, bearing + 3);
		assertEquals(bearing, map(activity).getCameraPosition().bearing, 0);
		headingOfAFlatPhone(sensors, bearing + 4);
		assertEquals(bearing + 4, map(activity).getCameraPosition().bearing, 0);

		// After a pause the compass follows the phone again.
		screen.pause().resume();
		headingOfAFlatPhone(sensors, bearing);
		assertEquals(R.drawable.compass_green, shadowOf(compass.getDrawable()).getCreatedFromResId());

		// With the pin where no Strong tower is in range, the old tower's bearing shows red.
		map(activity).dragMarker(map(activity).getMarkers().get(0), new LatLng(-20, 135));
		headingOfAFlatPhone(sensors, bearing);
		assertEquals(R.drawable.compass_red, shadowOf(compass.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void withNoStrongTowerInRangeNorthShowsRed() throws Exception {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(
				android.content.Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(TvTowerListActivityTest.fix(-20, 135));
		// With a fix far from every tower, the map shows only the pin; facing north shows red, and
		// the phone does not vibrate.
		MapShowActivity activity = openMap();
		assertEquals(1, map(activity).getMarkers().size());
		headingOfAFlatPhone(activity.sensorMan, 0);
		assertEquals(R.drawable.compass_red,
				shadowOf(((ImageView) activity.findViewById(R.id.compassImage)).getDrawable()).getCreatedFromResId());
		Vibrator vibrator = (Vibrator) activity.getSystemService(android.content.Context.VIBRATOR_SERVICE);
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void zoomStopsAt15And1() throws Exception {
		MapShowActivity activity = openMap();
		// From zoom 9, ten steps in stop at 15 and twenty steps out stop at 1.
		for (int i = 0; i < 10; i++) {
			activity.perfromZoomIncrement(null);
		}
		assertEquals(15, map(activity).getCameraPosition().zoom, 0);
		for (int i = 0; i < 20; i++) {
			activity.perfromZoomDecrement(null);
		}
		assertEquals(1, map(activity).getCameraPosition().zoom, 0);
	}

	@Test
	public void mapTypeAndScreenButtons() throws Exception {
		MapShowActivity activity = openMap();
		GoogleMap map = map(activity);
		// The satellite type marks its button as selected, and showMap restores the normal type
		// and the plain background.
		activity.showSettellite(null);
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
		assertEquals(R.drawable.selected_button,
				shadowOf(activity.findViewById(R.id.satelliteButton).getBackground()).getCreatedFromResId());
		activity.showMap(null);
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
		assertEquals(R.drawable.button,
				shadowOf(activity.findViewById(R.id.satelliteButton).getBackground()).getCreatedFromResId());

		// Settings opens with whichOne 3, coverage returns to the tower list with 2, and the
		// camera opens with 1. Back then goes to the tower list with 2.
		activity.performSetting(null);
		Screens.started(activity, AppSettingActivity.class, 3);
		activity.ShowCoverage(null);
		Screens.started(activity, TvTowerListActivity.class, 2);
		activity.showCamera(null);
		Screens.started(activity, Demo.class, 1);
		activity.onBackPressed();
		Screens.started(activity, TvTowerListActivity.class, 2);
	}
}
