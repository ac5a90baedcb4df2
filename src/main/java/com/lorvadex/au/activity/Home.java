/*
 * Home screen that fixes portrait orientation, stores half the display size in static fields and
 * loads the tower list from the database before showing two buttons. The satellite button opens
 * Demo and the tower button opens TvTowerListActivity, each with a "whichOne" extra. Both buttons
 * first clear the AR markers. After setup, a background thread fills Util.towers and
 * Util.locationDetails and looks up each tower's ERP. Other screens read these shared static
 * fields, so their contents depend on whether that thread has finished.
 */
package com.lorvadex.au.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.zenbetra.augmented_reality.data.ARData;
import com.zenbetra.augmeted_reality.db.TowerDataBaseHelper;
import com.lorvadex.au.R;

import java.util.ArrayList;

public class Home extends Activity{
	private Button satelliteBtn,towerBtn;
	public static final  int SATELLITE = 0 ;
	public static final  int TOWER = 1 ;
	public static final  int TOWERLIST = 2 ;
	public static final  int TOWERMAP = 3 ;

	/**
	 * Replaced, not refilled, by fillTowerList on each onCreate.
	 */
	public static ArrayList<TowerBean>	towerBeanArrayList=new ArrayList<TowerBean>();
	public static int width,height;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Display display = getWindowManager().getDefaultDisplay();
		// Halved dimensions, e.g. a 1080x1920 display gives width 540 and height 960.
		width = display.getWidth() /2;
		height = display.getHeight() /2;
		System.out.println("HHHH"+height+"::"+width);
		fillTowerList();

		satelliteBtn=findViewById(R.id.satelliteBtnn);
		towerBtn=findViewById(R.id.towerBtn);

		// Loaded before getTowerInformation starts the thread that sets applicationLaunched and
		// saves these preferences.
		Prefs.getInstance().loadPrefs(getApplicationContext());
		satelliteBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ARData.removeMarkers();
				Intent i = new Intent(Home.this,Demo.class);
				i.putExtra("whichOne", SATELLITE);
				startActivity(i);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		towerBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ARData.removeMarkers();
				// Only the tower path sets these search flags; the satellite button leaves them as
				// they were.
				Util.isSetteliteSearch = false;
				Util.isTowerSearch = true;
				Intent i = new Intent(Home.this,TvTowerListActivity.class);
				i.putExtra("whichOne", TOWERLIST);
				startActivity(i);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		getTowerInformation();
	}


	public void fillTowerList(){

		// Empties the list object held before, then the field points at the helper's new list.
		towerBeanArrayList.clear();
		TowerDataBaseHelper db= new TowerDataBaseHelper(this);
		towerBeanArrayList=db.getTowerBeanList();
		db.close();

	}

	public void performTvTowerSearch(View view)
	{

	}


	public void performSatelliteSearch(View view)
	{

		// Opens another Home on top of this one with the same slide transition.
		Intent i = new Intent(this, Home.class);
		startActivity(i);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}



	/**
	 * used to  load the tower info. from databse on a background thread
	 * 
	 */

	public void getTowerInformation()
	{

		new Thread(new Runnable() {

			@Override
			public void run()
			{	
				TowerDataBaseHelper sqlHelper=new TowerDataBaseHelper(Home.this);
				long startTime= System.currentTimeMillis();
				Util.locationDetails = sqlHelper.getLocationFromDatabase();
				try {
					Util.towers = sqlHelper.getTowerList();
					sqlHelper.close();
					System.out.println("ANIMAL"+Util.towers);
					// The launched flag is set only when at least one tower was read, but
					// preferences are saved either way.
					if(Util.towers.size()>0)
					{
						Prefs.getInstance().applicationLaunched = true;
					}
					Prefs.getInstance().savePrefs(getApplicationContext());
					for(int i=0;i<Util.towers.size();i++)
					{
						Tower tower = Util.towers.get(i);
						tower.erp = sqlHelper.getErpForTower(tower.id);
					}
					
					long totalTime= System.currentTimeMillis() - startTime;
					System.out.println(totalTime);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();


	}

}
