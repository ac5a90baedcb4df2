/*
 * Robolectric tests of the settings screen. They check that saved choices persist and change the
 * tower list, that the back and camera buttons route by the whichOne extra, and that the toggle
 * buttons flip their labels. Each test walks from screen to screen through the intents those
 * screens start. Prefs is loaded before a settings screen is built, so the screen sees the stored
 * values.
 */
package com.lorvadex.au.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.lorvadex.au.R;
import com.zenbetra.augmented_reality.data.ARData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {

	/**
	 * Reads a button's text, which is how the toggle states are checked.
	 */
	static String label(Activity screen, int id) {
		return ((Button) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void savedSettingsComeBackAndChangeTheTowerList() throws Exception {
		TvTowerListActivity list = TvTowerListActivityTest.openList();
		list.performSetting(null);
		AppSettingActivity settings = Screens.next(list, AppSettingActivity.class);
		Spinner radius = settings.findViewById(R.id.radiusSpinner);
		Spinner zoom = settings.findViewById(R.id.zoomSpinner);
		// The defaults on a fresh start are radius 50, zoom at position 9, OFF, ON and KM.
		assertEquals("50", radius.getSelectedItem().toString());
		assertEquals(9, zoom.getSelectedItemPosition());
		assertEquals("OFF", label(settings, R.id.onoff));
		assertEquals("ON", label(settings, R.id.vibrationOnOff));
		assertEquals("KM", label(settings, R.id.distancemeasure));

		// Radius position 2 is saved as 150 below, and zoom position 4 reads back as "5".
		radius.setSelection(2);
		zoom.setSelection(4);
		settings.findViewById(R.id.onoff).performClick();
		settings.findViewById(R.id.vibrationOnOff).performClick();
		settings.findViewById(R.id.distancemeasure).performClick();
		settings.performSave(null);
		assertEquals("Changes Saved", ShadowToast.getTextOfLatestToast());
		assertEquals(150, settings.getSharedPreferences("myPrefs", 0).getInt("radiusSpinnerValue", 0));

		settings.onBackPressed();
		TvTowerListActivity again = Screens.next(settings, TvTowerListActivity.class);
		ListView towers = again.findViewById(R.id.tvtowerList);
		// At radius 150 the list grows to five towers, the fifth Wollongong, with distances now
		// given in miles.
		assertEquals(5, towers.getAdapter().getCount());
		assertEquals("Wollongong", TvTowerListActivityTest.row(towers, 4, R.id.towerName));
		assertTrue(TvTowerListActivityTest.row(towers, 4, R.id.distanceVAlue).endsWith(" Miles"));

		again.performSetting(null);
		AppSettingActivity reopened = Screens.next(again, AppSettingActivity.class);
		assertEquals("150", ((Spinner) reopened.findViewById(R.id.radiusSpinner)).getSelectedItem().toString());
		assertEquals("5", ((Spinner) reopened.findViewById(R.id.zoomSpinner)).getSelectedItem().toString());
		assertEquals("ON", label(reopened, R.id.onoff));
		assertEquals("OFF", label(reopened, R.id.vibrationOnOff));
		assertEquals("Miles", label(reopened, R.id.distancemeasure));

		// Leaving without saving keeps what was saved.
		reopened.findViewById(R.id.distancemeasure).performClick();
		reopened.onBackPressed();
		// Loads the stored preferences again; the unsaved switch back to KM never reached them.
		Prefs.getInstance().loadPrefs(RuntimeEnvironment.getApplication());
		assertEquals("Miles", Prefs.getInstance().distanceMeasure);
	}

	/**
	 * Loads Prefs, then builds the settings screen through its whole start-up with the given
	 * whichOne.
	 */
	static AppSettingActivity open(int whichOne) {
		Prefs.getInstance().loadPrefs(RuntimeEnvironment.getApplication());
		Intent intent = new Intent().putExtra("whichOne", whichOne);
		return Robolectric.buildActivity(AppSettingActivity.class, intent).setup().get();
	}

	@Test
	public void backAndCameraRouteByWhichOne() {
		// whichOne: the screen that opened settings; back target, its whichOne; camera's whichOne.
		Object[][] routes = { { 0, Demo.class, 0, 0 }, { 1, Demo.class, 1, 1 },
				{ 2, TvTowerListActivity.class, -1, 1 }, { 3, MapShowActivity.class, -1, 1 } };
		// Each action gets a freshly built screen, so the camera check never runs on the screen
		// that back already used.
		for (Object[] route : routes) {
			AppSettingActivity settings = open((Integer) route[0]);
			settings.onBackPressed();
			Screens.started(settings, (Class<? extends Activity>) route[1], (Integer) route[2]);
			settings = open((Integer) route[0]);
			settings.startcamera(null);
			Screens.started(settings, Demo.class, (Integer) route[3]);
		}
		// The back image goes to the camera view, not the map, when opened from the map.
		AppSettingActivity fromMap = open(3);
		// Set to zero first, so the 50 read afterwards must come from the click.
		ARData.setRadius(0);
		fromMap.findViewById(R.id.backBtn_Setting).performClick();
		Screens.started(fromMap, Demo.class, 1);
		assertEquals(50, ARData.getRadius(), 0);
	}

	@Test
	public void togglesFlipTheirLabels() {
		AppSettingActivity settings = open(2);
		Button star = settings.findViewById(R.id.onoff);
		star.setText("on");
		star.performClick();
		assertEquals("OFF", star.getText().toString());
		star.setText("anything");
		star.performClick();
		assertEquals("ON", star.getText().toString());
		Button unit = settings.findViewById(R.id.distancemeasure);
		unit.performClick();
		assertEquals("Miles", unit.getText().toString());
		unit.performClick();
		assertEquals("KM", unit.getText().toString());
	}
}
