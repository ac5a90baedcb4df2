/*
 * Robolectric tests of the tower info screen. They cover the fields it shows for a tower, its
 * channel rows and icons, the buttons that start the camera and map screens, and where the back
 * key leads depending on how the screen was opened. openInfo reaches the screen the way a user
 * does: Home, then the tower list, then a row. That path depends on Home's loader and on the
 * shared Util lists.
 */
package com.lorvadex.au.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvadex.au.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TvToweInfoActivityTest {

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * getView builds a fresh row view and clicks it directly, so this depends on the row's own
	 * click listener rather than on a ListView item click.
	 */
	static TvToweInfoActivity openInfo(int row) throws Exception {
		TvTowerListActivity list = TvTowerListActivityTest.openList();
		ListView towers = list.findViewById(R.id.tvtowerList);
		towers.getAdapter().getView(row, null, towers).performClick();
		return Screens.next(list, TvToweInfoActivity.class);
	}

	@Test
	public void rowTapShowsTheTowerAndItsChannels() throws Exception {
		TvToweInfoActivity info = openInfo(1);
		View screen = info.getWindow().getDecorView();
		assertEquals("Artarmon", text(screen, R.id.towername));
		assertEquals("6.26 Km", text(screen, R.id.distancevalue));
		assertEquals("-33.8167", text(screen, R.id.latitudevalue));
		assertEquals("151.1833", text(screen, R.id.longitudevalue));
		assertEquals("Sydney", text(screen, R.id.areaservedvalue));
		assertEquals("Strong", text(screen, R.id.coverage));
		// The test checks identity, not equality: the screen must show the very Drawable held by
		// row 1 of Util.towerInSpecifiedRadius. This ties list position 1 to the tower that is
		// displayed.
		assertSame(Util.towerInSpecifiedRadius.get(1).towerInfoBoxBackground,
				info.findViewById(R.id.towerInfoBackgroundLayout).getBackground());
		ListView chanels = info.findViewById(R.id.chanelList);
		assertEquals(5, chanels.getAdapter().getCount());
		View seven = chanels.getAdapter().getView(1, null, chanels);
		assertEquals("Seven", text(seven, R.id.namevalue));
		assertEquals("177.5 MHz", text(seven, R.id.frequencyvalue));
		assertEquals("ATN", text(seven, R.id.callsignvalue));
		assertEquals("236 m", text(seven, R.id.antennaheightvalue));
		assertEquals("Horizontal", text(seven, R.id.polarizationvalue));
		// The info screen shows the ERP as "600", while the list row shows "600.0" for the same
		// tower.
		assertEquals("600", text(seven, R.id.erpvalue));
		// This checks that the icon came from R.drawable.ch7, not only that some icon is set.
		assertEquals(R.drawable.ch7, shadowOf(((ImageView) seven.findViewById(R.id.channelimage)).getDrawable())
				.getCreatedFromResId());

		// The camera button sends whichOne 1; the map view sends no whichOne at all.
		info.findViewById(R.id.Button_CameraViewInfo).performClick();
		Screens.started(info, Demo.class, 1);
		info.findViewById(R.id.towerMapview).performClick();
		Screens.started(info, MapShowActivity.class, -1);
	}

	@Test
	public void channelWithAnUnknownIconShowsNone() throws Exception {
		TvToweInfoActivity info = openInfo(3);
		ListView chanels = info.findViewById(R.id.chanelList);
		View community = chanels.getAdapter().getView(1, null, chanels);
		// Its icon, tvs.png, matches none of the adapter's names.
		assertEquals("Community", text(community, R.id.namevalue));
		assertNull(((ImageView) community.findViewById(R.id.channelimage)).getDrawable());
	}

	@Test
	public void backKeyRoutesByWhichOne() throws Exception {
		// Opened from the list, back starts the list again with no whichOne and finishes.
		TvToweInfoActivity fromList = openInfo(0);
		fromList.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		Screens.started(fromList, TvTowerListActivity.class, -1);
		assertTrue(fromList.isFinishing());

		// The position goes in as a String extra, not an int.
		Intent camera = new Intent().putExtra("position", "0").putExtra("whichOne", 1);
		TvToweInfoActivity fromCamera = Robolectric.buildActivity(TvToweInfoActivity.class, camera).setup().get();
		fromCamera.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// With whichOne 1, back starts nothing and only finishes.
		assertNull(shadowOf(fromCamera).getNextStartedActivity());
		assertTrue(fromCamera.isFinishing());

		// With no whichOne, back returns to the map instead.
		Intent marker = new Intent().putExtra("position", "0");
		TvToweInfoActivity fromMap = Robolectric.buildActivity(TvToweInfoActivity.class, marker).setup().get();
		fromMap.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		Screens.started(fromMap, MapShowActivity.class, -1);
	}
}
