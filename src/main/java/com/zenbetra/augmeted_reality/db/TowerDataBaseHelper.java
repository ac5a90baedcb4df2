/*
 * Reads tower, channel and saved-location rows from a SQLite database that SQLiteAssetHelper opens
 * from the app's bundled assets, and turns each row into a plain model object. getTowerList,
 * getChanelList and getLocationFromDatabase each query a table and pass the cursor to a private
 * fetch method. That method walks the cursor, maps columns by position and closes it. These
 * readers swallow exceptions and return null in that case. getTowerBeanList reads columns by name
 * instead, and it also closes the database when it finishes.
 */
package com.zenbetra.augmeted_reality.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.lorvadex.au.activity.Chanel;
import com.lorvadex.au.activity.LocationDetailModel;
import com.lorvadex.au.activity.Tower;
import com.lorvadex.au.activity.TowerBean;

import java.util.ArrayList;

public class TowerDataBaseHelper extends SQLiteAssetHelper {

	private static final String DATABASE_NAME = "mydatabase";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_TOWERS = "towers";
	private static final String TABLE_CHANEL = "chanels";
	private static final String TABLE_LOCATIONS = "locations";

	public TowerDataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/***
	 * fetch the All Tower
	 * */
	public ArrayList<TowerBean> getTowerBeanList() {
		SQLiteDatabase mydatabase = getReadableDatabase();
		Cursor cursor = null;
		ArrayList<TowerBean> towerBeans = null;
		String query = "SELECT * FROM towers";
		try {
			cursor = mydatabase.rawQuery(query, null);
			// towerBeans is only created once a first row exists, so an empty table and a failed
			// query both return null, never an empty list.
			if (cursor != null && cursor.moveToFirst()) {
				towerBeans = new ArrayList<TowerBean>();
				do {
					// Columns are looked up by name here, so column order does not matter; lat and
					// lon stay strings, unlike the doubles in Tower.
					TowerBean towerBean = new TowerBean(cursor.getString(cursor.getColumnIndex("name")),
							cursor.getString(cursor.getColumnIndex("area")),
							cursor.getString(cursor.getColumnIndex("lat")),
							cursor.getString(cursor.getColumnIndex("lon")));
					towerBeans.add(towerBean);
				} while (cursor.moveToNext());
				System.out.println("it comes in TowerList");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			towerBeans = null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.deactivate();
				cursor.close();
			}
			// This closes the database that the other methods also obtain through
			// getReadableDatabase, so it is reopened on their next call.
			if (mydatabase != null) {
				mydatabase.close();
			}
		}
		System.out.println("TitleList is: " + towerBeans);
		return towerBeans;
	}

	public ArrayList<Tower> getTowerList() {

		SQLiteDatabase database = this.getReadableDatabase();
		ArrayList<Tower> towerList = null;
		try {

			Cursor c = database.query(TABLE_TOWERS, null, null, null, null, null, null);
			towerList = fetchTowerList(c);
		} catch (Exception ex) {

		}

		return towerList;

	}

	private ArrayList<Tower> fetchTowerList(Cursor cursor) {

		ArrayList<Tower> towerList = new ArrayList<Tower>();
		if (cursor != null) {

			// Columns are mapped by position: 0 id, 1 area, 2 name, 3 lat, 4 lon, so reordering
			// the table's columns silently puts values in the wrong fields.
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				Tower tower = new Tower();
				tower.id = cursor.getInt(0);
				tower.area = cursor.getString(1);
				tower.name = cursor.getString(2);
				tower.lat = cursor.getDouble(3);
				tower.lon = cursor.getDouble(4);

				towerList.add(tower);

			}
			cursor.close();

		}

		return towerList;

	}

	/******* chanel ****************/

	public ArrayList<Chanel> getChanelList(int tower_id) {

		SQLiteDatabase database = this.getReadableDatabase();
		ArrayList<Chanel> chanelList = null;
		try {
			// tower_id is an int, so the filter text is always a plain number, e.g. "tower_id=7".
			String whereClase = "tower_id=" + tower_id;
			Cursor c = database.query(TABLE_CHANEL, null, whereClase, null, null, null, null);
			chanelList = fetchChanelLIst(c);
		} catch (Exception ex) {

		}
		return chanelList;

	}

	private ArrayList<Chanel> fetchChanelLIst(Cursor cursor) {
		ArrayList<Chanel> chanelList = new ArrayList<Chanel>();
		if (cursor != null) {

			// Positional mapping again: 0 id, 1 tower id, then callsign, name, frequency, antenna
			// height, polarisation, erp and icon in columns 2 to 8.
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

				Chanel chanel = new Chanel();
				chanel.id = cursor.getInt(0);
				chanel.towerId = cursor.getInt(1);

				chanel.callsign = cursor.getString(2);
				chanel.name = cursor.getString(3);
				chanel.frequency = cursor.getString(4);
				chanel.antenaHeight = cursor.getString(5);
				chanel.polarisation = cursor.getString(6);
				chanel.erp = cursor.getString(7);
				chanel.icon = cursor.getString(8);
				chanelList.add(chanel);

			}
			cursor.close();
		}

		return chanelList;

	}

	public double getErpForTower(int towerId) {

		double erpValue = 0.0;
		SQLiteDatabase database = getReadableDatabase();
		// max() always yields one row, so moveToFirst succeeds even for a tower with no channels,
		// where the NULL result reads back as 0.0.
		String query = "select max(erp) from chanels where tower_id=" + towerId;
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					erpValue = cursor.getDouble(0);
				}
			} finally {
				cursor.close();
			}
		}

		return erpValue;

	}

	/**
	 * The caller builds the whole SQL statement; failures are only logged, so the caller cannot
	 * tell whether the insert happened.
	 */
	public void insertLocationIntoTable(String query) {

		SQLiteDatabase database = this.getReadableDatabase();

		try {
			Log.e("insert query", query);
			database.execSQL(query);

			System.out.println("");
		} catch (Exception ex) {
			Log.e("exception insert database  ", ex.toString());
			ex.printStackTrace();
		}

	}

	public ArrayList<LocationDetailModel> getLocationFromDatabase() {
		SQLiteDatabase database = this.getReadableDatabase();
		ArrayList<LocationDetailModel> detailList = null;
		try {

			Cursor c = database.query(TABLE_LOCATIONS, null, null, null, null, null, null);
			detailList = fetchLocation(c);
		} catch (Exception ex) {

		}

		return detailList;

	}

	private ArrayList<LocationDetailModel> fetchLocation(Cursor cursor) {

		ArrayList<LocationDetailModel> locationList = new ArrayList<LocationDetailModel>();
		if (cursor != null) {

			// Columns are read by position: 0 id, 1 location name, 2 lat, 3 lon.
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

				LocationDetailModel location = new LocationDetailModel();
				location.id = cursor.getInt(0);
				location.locationName = cursor.getString(1);
				location.lat = cursor.getDouble(2);
				location.lon = cursor.getDouble(3);
				locationList.add(location);

			}
			cursor.close();
		}

		return locationList;

	}

}
