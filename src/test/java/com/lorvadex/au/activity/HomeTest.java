package com.lorvadex.au.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.Button;

import com.lorvadex.au.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void launcherStartsHomeAndLoadsTowers() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.lorvadex.au", Home.class.getName());
		Home home = Robolectric.buildActivity(Home.class, launcher).setup().get();
		assertEquals("Satellite", ((Button) home.findViewById(R.id.satelliteBtnn)).getText().toString());
		assertEquals(6, Home.towerBearArrayList.size());
	}
}
