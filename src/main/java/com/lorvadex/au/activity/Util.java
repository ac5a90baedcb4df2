/*
 * Holds the app-wide tower data and the helpers for the tower screens.
 * getAllLocationWithinSpecifiedRadius refills the shared towerInSpecifiedRadius list from towers,
 * setting each nearby tower's distance and coverage colour. getTvTowerVenueList turns nearby
 * towers into AR views whose inclination comes from getVenueInclination. azimuth, distance and
 * inclination are static and overwritten by each getVenueInclination call, so their values belong
 * to the last tower computed.
 */
package com.lorvadex.au.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorvadex.au.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

public class Util {

	public static String satelliteName = "156E OPTUS C1 -D31", elevation = "39.7°", azimuthTrue = "205.1°", azimuthMagni = "218.2°", use = "Digital Television(VAST)", connect = "www.dish-portal.example";

	public static String feedUrl = "http://feeds.example/st/atms_blr.xml ";
	public static double latitude = -0.040000, longitude = 160.010000, altitude = 3580022;

	public static boolean isDialogShow = false, isSetteliteSearch = false, isTowerSearch, onStarOverlay;
	public static Dialog d;
	public static ArrayList<Tower> towers = new ArrayList<Tower>();
	public static volatile float azimuth;// degrees
	public static volatile float distance, inclination = -1;

	public static boolean tvtowerInfoShow = false;

	/**
	 * Builds at most five markers from towers within Prefs radiusSpinnerValue km (times 1000 to
	 * compare with metres). They come in Util.towers order, not nearest first.
	 */
	public static Vector<ARSphericalView> getTvTowerVenueList(Location curLoc, int radius, Context ctx) {
		Vector<ARSphericalView> v = new Vector<ARSphericalView>();
		int cnt = towers.size();
		int i = 0;
		for (i = 0; i < cnt; i++) {
			Tower p = towers.get(i);
			Location l = new Location("teri");
			l.setLatitude(p.lat);
			l.setLongitude(p.lon);
			int distance = (int) curLoc.distanceTo(l);
			if (distance <= Prefs.getInstance().radiusSpinnerValue * 1000 && v.size() < 5) {
				TvTowerVenue curVen = new TvTowerVenue(ctx);
				// Integer division by 1000 drops the fraction, e.g. 1999 m becomes 1 km.
				curVen.distance = distance / 1000;
				curVen.location = l;
				curVen.inclination = Util.getVenueInclination(curLoc, l);
				curVen.name = p.name;
				curVen.id =  "" + p.id;
				curVen.lat = p.lat;
				curVen.lon = p.lon;
				curVen.address = p.area;

				v.add(curVen);
			}
		}
		System.out.println("Tower" + v.size());
		return v;
	}

	public static float getVenueInclination(Location startLoc, Location endLoc) {
		if (startLoc != null) {
			azimuth = startLoc.bearingTo(endLoc);// In degree
			distance = startLoc.distanceTo(endLoc); // in meter

			// Without start accuracy and end altitude, the previous static inclination is
			// returned, which is -1 before any calculation.
			if (startLoc.hasAccuracy() && endLoc.hasAltitude()) {
				// calculate angle

				boolean minusInc = false;
				double altDiff;

				if (endLoc.getAltitude() > startLoc.getAltitude()) {
					altDiff = endLoc.getAltitude() - startLoc.getAltitude();
				} else {
					altDiff = startLoc.getAltitude() - endLoc.getAltitude();
					minusInc = true;
				}

				// The result is in radians, e.g. 100 m of height over 1000 m gives atan(0.1),
				// about 0.0997.
				Util.inclination = (float) Math.atan((altDiff) / (distance));

				if (minusInc) {
					Util.inclination = Util.inclination * (-1);
				}

			}
		}
		return Util.inclination;
	}

	public static void hideKeyBoardOnAnyButton(Activity cx) {
		InputMethodManager imm = (InputMethodManager) cx.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(cx.getCurrentFocus().getWindowToken(), 0);
	}

	public static void hideKeyBoard(EditText ed, Context cx) {
		InputMethodManager imm = (InputMethodManager) cx.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);

	}

	public static double convertNumberwithTwoDigitAfterDecimalPlace(Double d) {
		// Rounds to two decimals through text, e.g. 2.3456 formats as "2.35" and parses back to
		// 2.35.
		DecimalFormat df = new DecimalFormat("#.00");
		String angleFormated = df.format(d);
		return Double.parseDouble(angleFormated);
	}
	
	
	public static float distaneBetweenTwoLocation(Location locationOne, Location locationTwo) {

		
			double lat1 =locationOne.getLatitude(),lng1 = locationOne.getLongitude();
		 	float results2[] = new float[1];
		 	double lat2=locationTwo.getLatitude(),lng2=locationTwo.getLongitude();
			// distanceBetween writes the distance in metres into the first element.
			Location.distanceBetween(lat1, lng1, lat2, lng2, results2);
			return results2[0];
		

	}

	public static ArrayList<Tower> towerInSpecifiedRadius = new ArrayList<Tower>();
	public static Tower greatStreangthTowerObject = null;

	public static ArrayList<Tower> getAllLocationWithinSpecifiedRadius(Context ctx, Location currentLocation, int radius) {

		// Clears and refills the same list object it returns, so an adapter already holding it
		// sees the new contents.
		towerInSpecifiedRadius.clear();
		// This local shadows the static field of the same name, which this method leaves
		// unchanged.
		Tower greatStreangthTowerObject = null;
		if (Util.towers != null) {

			int i = 0;
			for (i = 0; i < towers.size(); i++) {

				Tower tower = towers.get(i);

				System.out.println("PLANE" + i + " :: " + tower.name);

				
				Location l = new Location("teri");
				l.setLatitude(tower.lat);
				l.setLongitude(tower.lon);
				float results = currentLocation.distanceTo(l);
				BigDecimal bd = new BigDecimal(results);
				// Metres are truncated to a whole number before comparing with radius, which is
				// also in metres.
				long d = bd.longValue();

				System.out.println("D: " + d + "  :::" + radius);
				if (d <= radius) {
					System.out.println("D: xxx");

					// Converts to kilometres with two decimals, e.g. 12340 m gives 12.34.
					tower.distance = d / 1000.00;
					tower.distance = Util.convertNumberwithTwoDigitAfterDecimalPlace(tower.distance);
					// ERP per kilometre drives the colour; a tower under 5 m away rounds to 0 km,
					// and with a positive ERP that gives an infinite ratio.
					tower.erpDistance = tower.erp / tower.distance;
					if (tower.erpDistance <= 0.0005) {

						tower.rowColor = Color.RED;
						tower.towerInfoBoxBackground = ctx.getResources().getDrawable(R.drawable.red_bg);
						tower.coverageStatus = "Poor";

					}
					// Both checks use 0.0005, so a ratio of exactly 0.0005 ends as Variable; e.g.
					// an ERP of 0.01 over 25 km gives 0.0004 and stays Poor.
					if (tower.erpDistance >= 0.0005) {
						tower.rowColor = ctx.getResources().getColor(R.color.orange);
						tower.towerInfoBoxBackground = ctx.getResources().getDrawable(R.drawable.orange_bg);

						tower.coverageStatus = "Variable";

					}

					// Tracks the highest ratio, keeping the earlier tower on ties; after the loop
					// that tower is recoloured green and marked Strong.
					if (greatStreangthTowerObject == null) {
						greatStreangthTowerObject = tower;
					}

					if (greatStreangthTowerObject.erpDistance < tower.erpDistance) {
						greatStreangthTowerObject = tower;
					}

					towerInSpecifiedRadius.add(tower);
				}

			}

			if (greatStreangthTowerObject != null) {
				greatStreangthTowerObject.rowColor = Color.GREEN;
				greatStreangthTowerObject.towerInfoBoxBackground = ctx.getResources().getDrawable(R.drawable.green_bg);

				greatStreangthTowerObject.coverageStatus = "Strong";

			}
			System.out.println("PLANE: " + towerInSpecifiedRadius.size());
		} else {
			System.out.println("CARNULL");
		}

		return towerInSpecifiedRadius;
	}

	public static ArrayList<LocationDetailModel> locationDetails = new ArrayList<LocationDetailModel>();
	public static boolean isAppSettingChagedOrFirstTimeLoadActivity = true;
	int highestCheckin = 0;

}
