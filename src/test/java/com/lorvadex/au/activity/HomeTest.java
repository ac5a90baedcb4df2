/*
 * Robolectric tests of start-up data: the Home screen's buttons and the tower, location and
 * preference state it loads. They also check the database helper's channel, ERP and location
 * queries against the app's tower database.
 */
package com.lorvadex.au.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.lorvadex.au.R;
import com.zenbetra.augmeted_reality.db.TowerDataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void launcherStartsHomeWhichLoadsEveryTower() throws Exception {
		// Home loads six towers, Kings Cross first, into both its list and Util.towers. It also
		// loads their ERP values and three saved locations, and sets the launched flag.
		Home home = Screens.startHome();
		assertEquals("Satellite", ((Button) home.findViewById(R.id.satelliteBtnn)).getText().toString());
		assertEquals("Tower", ((Button) home.findViewById(R.id.towerBtn)).getText().toString());
		assertEquals(6, Home.towerBeanArrayList.size());
		assertEquals("Kings Cross", Home.towerBeanArrayList.get(0).getNameOfTower());
		assertEquals(6, Util.towers.size());
		assertEquals(600, Util.towers.get(1).erp, 0);
		assertEquals(0.01, Util.towers.get(3).erp, 1e-9);
		assertEquals(3, Util.locationDetails.size());
		assertTrue(Prefs.getInstance().applicationLaunched);
	}

	@Test
	public void channelsAndErpOfATower() {
		TowerDataBaseHelper db = new TowerDataBaseHelper(RuntimeEnvironment.getApplication());
		// Tower 2 has five channels, and each field comes back as text, including the ERP "600".
		ArrayList<Chanel> chanels = db.getChanelList(2);
		assertEquals(5, chanels.size());
		Chanel seven = chanels.get(1);
		assertEquals(2, seven.towerId);
		assertEquals("ATN", seven.callsign);
		assertEquals("Seven", seven.name);
		assertEquals("177.5 MHz", seven.frequency);
		assertEquals("236 m", seven.antenaHeight);
		assertEquals("Horizontal", seven.polarisation);
		assertEquals("600", seven.erp);
		assertEquals("ch7.png", seven.icon);
		// The tower's ERP is returned as a number.
		assertEquals(600, db.getErpForTower(2), 0);
		// max(erp) compares numbers: Hornsby's 10 beats its 8, which would win as text.
		assertEquals(10, db.getErpForTower(3), 0);
		// A tower with no channels gives ERP 0 and an empty list rather than an error.
		assertEquals(0, db.getErpForTower(6), 0);
		assertEquals(0, db.getChanelList(6).size());
		db.close();
	}

	@Test
	public void insertedLocationIsReadBack() {
		TowerDataBaseHelper db = new TowerDataBaseHelper(RuntimeEnvironment.getApplication());
		// The statement runs as given and adds a fourth location after the three existing ones.
		db.insertLocationIntoTable("INSERT INTO locations VALUES (4, 'Gosford', -33.4245, 151.3418)");
		ArrayList<LocationDetailModel> locations = db.getLocationFromDatabase();
		assertEquals(4, locations.size());
		assertEquals("Gosford", locations.get(3).locationName);
		assertEquals(-33.4245, locations.get(3).lat, 1e-9);
		assertEquals(151.3418, locations.get(3).lon, 1e-9);
		// A failing statement is only logged.
		db.insertLocationIntoTable("INSERT INTO nowhere VALUES (1)");
		// The count stays the same, and no exception reaches the test.
		assertEquals(4, db.getLocationFromDatabase().size());
		db.close();
	}
}
