/*
 * Test helpers that walk the app one screen at a time under Robolectric. startHome launches the
 * home activity and polls the shared tower list until loading looks finished. click, next and
 * nextScreen take the intent that the previous activity started, assert which activity it targets,
 * and build that activity up to resumed. started checks the intent and its whichOne extra without
 * building anything. Each helper consumes the started intent, so it must be called right after the
 * action that starts the screen.
 */
package com.lorvadex.au.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Walks the app as a user does: starts it from the launcher, and opens the screen that the last
 * one started.
 */
class Screens {

	/**
	 * Home, started from the launcher, once its loader thread has read every tower's ERP.
	 */
	static Home startHome() throws InterruptedException {
		// This is the intent a launcher would send, so Home starts as it does on a device.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lorvadex.au");
		// Starts from an empty list so that towers left over from an earlier test cannot end the
		// wait below early.
		Util.towers = new java.util.ArrayList<Tower>();
		Home home = (Home) Robolectric.buildActivity(Home.class, launch).setup().get();
		// Polls every 10 ms for up to 500 rounds, about 5 s. It stops once at least six towers are
		// loaded and the fifth has a nonzero ERP. get(4) is only reached when size is at least 6.
		// On timeout it returns anyway, so the later assertions are what fail.
		for (int i = 0; i < 500 && (Util.towers.size() < 6 || Util.towers.get(4).erp == 0); i++) {
			Thread.sleep(10);
		}
		return home;
	}

	/**
	 * Clicks the view, then opens the screen it started.
	 */
	static <T extends Activity> T click(Activity from, View view, Class<T> expected) {
		view.performClick();
		return next(from, expected);
	}

	/**
	 * Opens the screen that the activity started last, after checking which one it is.
	 */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		return nextScreen(from, expected).get();
	}

	/**
	 * The same, with the controller that pauses, resumes and destroys it as Android would.
	 */
	static <T extends Activity> ActivityController<T> nextScreen(Activity from, Class<T> expected) {
		// This consumes a started intent, so a second call does not return the same one; it gives
		// null when nothing was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume, so the returned screen is already showing.
		return Robolectric.buildActivity(expected, intent).setup();
	}

	/**
	 * The started intent, after checking its screen and its whichOne extra.
	 */
	static Intent started(Activity from, Class<? extends Activity> expected, int whichOne) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// -1 is the default for an absent extra, so passing -1 asserts that no whichOne was sent.
		assertEquals(whichOne, intent.getIntExtra("whichOne", -1));
		return intent;
	}
}
