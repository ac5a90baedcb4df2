/*
 * Robolectric tests of the tower list screen. They cover which towers fall in range of
 * ARData.hardFix, their order, coverage labels, row colours and the distance-unit preference. They
 * also check that a fix more than 500 m away rebuilds the list and that fixes stop doing so once
 * the screen is destroyed, along with the buttons and back-key handling.
 * coverageRulesAndStrongestPick calls Util.getAllLocationWithinSpecifiedRadius directly on a
 * hand-built set of towers. The tests share static state in Util.towers,
 * Util.towerInSpecifiedRadius and the Prefs singleton, so each one resets or restores what it
 * changes.
 */
package com.lorvadex.au.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvadex.au.R;
import com.zenbetra.augmented_reality.data.ARData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TvTowerListActivityTest {

	static TvTowerListActivity openList() throws Exception {
		Home home = Screens.startHome();
		return Screens.click(home, home.findViewById(R.id.towerBtn), TvTowerListActivity.class);
	}

	static String row(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void towerButtonListsTowersInRangeNearestFirst() throws Exception {
		TvTowerListActivity activity = openList();
		ListView list = activity.findViewById(R.id.tvtowerList);
		// Only four of the loaded towers lie within range of the start fix.
		assertEquals(4, list.getAdapter().getCount());
		String[] names = { "Kings Cross", "Artarmon", "Hornsby", "Appin" };
		String[] coverage = { "Variable", "Strong", "Variable", "Poor" };
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], row(list, i, R.id.towerName));
			assertEquals(coverage[i], row(list, i, R.id.coverage));
		}
		assertEquals("Sydney", row(list, 1, R.id.areaServed));
		assertEquals("600.0", row(list, 1, R.id.Erp));
		assertEquals("6.26 Km", row(list, 1, R.id.distanceVAlue));
		// The unit switch is undone right away because the Prefs singleton outlives this test and
		// would change every later distance string.
		Prefs.getInstance().distanceMeasure = "Miles";
		assertEquals("3.91 Miles", row(list, 1, R.id.distanceVAlue));
		Prefs.getInstance().distanceMeasure = "KM";
		View strong = list.getAdapter().getView(1, null, list);
		assertEquals(Color.GREEN, ((ColorDrawable) strong.getBackground()).getColor());
		// getLatestDialog must not be null here, so a dialog must have been shown; by the time
		// rows are read it must be closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A row opens that tower's info.
		list.getAdapter().getView(1, null, list).performClick();
		TvToweInfoActivity info = Screens.next(activity, TvToweInfoActivity.class);
		assertEquals("Artarmon", ((TextView) info.findViewById(R.id.towername)).getText().toString());
	}

	@Test
	public void aFixMoreThan500mAwayRebuildsTheList() throws Exception {
		Home home = Screens.startHome();
		home.findViewById(R.id.towerBtn).performClick();
		// The controller is kept so the screen can later be paused, stopped and destroyed as
		// Android would do it.
		ActivityController<TvTowerListActivity> screen = Screens.nextScreen(home, TvTowerListActivity.class);
		TvTowerListActivity activity = screen.get();
		ListView list = activity.findViewById(R.id.tvtowerList);
		LocationManager manager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
		// 400 m north: the list stays as it was.
		shadowOf(manager).simulateLocation(fix(ARData.hardFix.getLatitude() + 0.0036, ARData.hardFix.getLongitude()));
		// Runs the main looper's queued work for two seconds of clock time, so the fix reaches its
		// listeners and any rebuild they post completes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("6.26 Km", row(list, 1, R.id.distanceVAlue));
		// Wollongong: now it is the nearest, and Kings Cross is beyond 50 km.
		shadowOf(manager).simulateLocation(fix(-34.4278, 150.8931));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("Wollongong", row(list, 0, R.id.towerName));
		assertEquals("Strong", row(list, 0, R.id.coverage));
		assertEquals(2, list.getAdapter().getCount());

		// Once the list is left and destroyed, fixes no longer rebuild the shared tower list.
		activity.showMap(null);
		screen.pause().stop().destroy();
		shadowOf(manager).simulateLocation(fix(ARData.hardFix.getLatitude(), ARData.hardFix.getLongitude()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A fix back at the start point would give four towers again, so a count still at 2 shows
		// that nothing rebuilt the list after destroy.
		assertEquals(2, Util.towerInSpecifiedRadius.size());
	}

	/**
	 * Builds a GPS fix that looks like a real one: 10 m accuracy and the current time on both the
	 * wall clock and the elapsed-realtime clock.
	 */
	static Location fix(double lat, double lon) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setAccuracy(10);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		return location;
	}

	@Test
	public void buttonsAndBackKey() throws Exception {
		TvTowerListActivity activity = openList();
		// The handlers are called directly with a null View. Settings sends whichOne 2, the camera
		// sends 1, and the map sends none.
		activity.performSetting(null);
		Screens.started(activity, AppSettingActivity.class, 2);
		activity.startcamera(null);
		Screens.started(activity, Demo.class, 1);
		activity.showMap(null);
		Screens.started(activity, MapShowActivity.class, -1);
		TvTowerListActivity again = openList();
		// Back pressed down alone only finishes the list, with no new screen.
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
		// A whole back press returns Home; other keys are left to the system.
		TvTowerListActivity third = openList();
		third.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		third.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Screens.started(third, Home.class, -1);
		// Returning false hands the volume key back to the system.
		assertFalse(third.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void coverageRulesAndStrongestPick() {
		// Replaces the loaded towers, so only the five below are filtered.
		Util.towers = new ArrayList<Tower>();
		// ERP per km at 10 km: 0.0004 (Poor), 0.0006, 0.1 and 10 (Variable); 20 at 5 km is the
		// strongest.
		double[][] towers = { { 0.004, 10 }, { 0.006, 10 }, { 1, 10 }, { 100, 10 }, { 20, 5 } };
		for (double[] t : towers) {
			Tower tower = new Tower();
			tower.erp = t[0];
			tower.area = "";
			// This places the tower t[1] / 111.2 degrees south of the fix. At about 111.2 km per
			// degree of latitude that is roughly t[1] km, straight south, with longitude
			// unchanged.
			tower.lat = ARData.hardFix.getLatitude() - t[1] / 111.2;
			tower.lon = ARData.hardFix.getLongitude();
			Util.towers.add(tower);
		}
		// The radius is given in metres, so 50000 keeps all five towers, which are at most 10 km
		// away.
		ArrayList<Tower> inRange = Util.getAllLocationWithinSpecifiedRadius(RuntimeEnvironment.getApplication(),
				ARData.hardFix, 50000);
		assertEquals(5, inRange.size());
		assertEquals("Poor", inRange.get(0).coverageStatus);
		assertEquals(Color.RED, inRange.get(0).rowColor);
		assertEquals("Variable", inRange.get(1).coverageStatus);
		assertEquals("Variable", inRange.get(2).coverageStatus);
		assertEquals("Strong", inRange.get(3).coverageStatus);
		assertEquals(Color.GREEN, inRange.get(3).rowColor);
		assertEquals("Variable", inRange.get(4).coverageStatus);
		// The radius is in metres: at 7 km only the tower at 5 km is left, and it is the strongest.
		inRange = Util.getAllLocationWithinSpecifiedRadius(RuntimeEnvironment.getApplication(), ARData.hardFix, 7000);
		assertEquals(1, inRange.size());
		// The tolerance allows for the 111.2 km-per-degree estimate differing from the app's
		// distance formula.
		assertEquals(5.0, inRange.get(0).distance, 0.05);
		assertEquals("Strong", inRange.get(0).coverageStatus);
	}
}
