/*
 * Shows the details of one tower picked by its index in Util.towerInSpecifiedRadius, passed in the
 * "position" extra, along with its channels loaded from TowerDataBaseHelper by tower id. One
 * button opens Demo in tower mode and the other opens the map. Back goes to the list, closes, or
 * goes to the map, depending on the "whichOne" extra.
 */
package com.lorvadex.au.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetra.augmented_reality.data.ARData;
import com.zenbetra.augmeted_reality.db.TowerDataBaseHelper;
import com.lorvadex.au.R;

import java.util.ArrayList;

public class TvToweInfoActivity extends Activity{
	
	TextView distancevalue,latitudevalue,longitudevalue,areaservedvalue,towername,coverage;
	ListView chanelList;
	ArrayList<Chanel> chanelArrayList;
	LinearLayout towerInfoBackgroundLayout;
	Button mCameraViewInfo,towerMapView;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv_info);
		chanelList=findViewById(R.id.chanelList);
		towername=findViewById(R.id.towername);
		distancevalue=findViewById(R.id.distancevalue);
		latitudevalue=findViewById(R.id.latitudevalue);
		longitudevalue=findViewById(R.id.longitudevalue);
		areaservedvalue=findViewById(R.id.areaservedvalue);
		towerInfoBackgroundLayout=findViewById(R.id.towerInfoBackgroundLayout);
		mCameraViewInfo = findViewById(R.id.Button_CameraViewInfo);
		towerMapView = findViewById(R.id.towerMapview);
		coverage=findViewById(R.id.coverage);
		
		// The "position" extra must be present. A non-empty value must be an index that is valid
		// for the tower list as the map last filled it, as MapShowActivity's marker snippets are.
		final String posString=getIntent().getStringExtra("position");
		if(!posString.equals("")){
			int position=Integer.parseInt(posString);
			Tower currentTower=Util.towerInSpecifiedRadius.get(position);
			TowerDataBaseHelper tvdbh= new TowerDataBaseHelper(this);
			// Channels are fetched from the database by the tower's id, not by its list index.
			chanelArrayList=tvdbh.getChanelList(currentTower.id);
			TvTowerInfoListAdapter adapter=new TvTowerInfoListAdapter(this,chanelArrayList);
			coverage.setText(currentTower.coverageStatus);
			towername.setText(currentTower.name);
			distancevalue.setText(currentTower.distance+" Km");
			latitudevalue.setText(currentTower.lat+"");
			longitudevalue.setText(currentTower.lon+"");
			areaservedvalue.setText(currentTower.area);
			towerInfoBackgroundLayout.setBackgroundDrawable(currentTower.towerInfoBoxBackground);
			chanelList.setAdapter(adapter);
		}
		
		mCameraViewInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ARData.removeMarkers();
				Intent i = new Intent(TvToweInfoActivity.this,Demo.class);
				i.putExtra("whichOne", Home.TOWER);
				startActivity(i);
				finish();				
				
			}
		});
		
		// Opens the map with no extras.
		towerMapView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TvToweInfoActivity.this,MapShowActivity.class));
				finish();				
				
			}
		});
	}
	
	/**
	 * The back key clears Util.tvtowerInfoShow and branches on "whichOne". getExtras must not be
	 * null, and a missing "whichOne" reads as 0.
	 */
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Util.tvtowerInfoShow=false;
			if(getIntent().getExtras().getInt("whichOne") == Home.TOWERLIST){
				ARData.removeMarkers();
				startActivity(new Intent(this,TvTowerListActivity.class));
				finish();
			}else if(getIntent().getExtras().getInt("whichOne") == Home.TOWER){
				ARData.removeMarkers();
				finish();
			}else{
				startActivity(new Intent(this,MapShowActivity.class));
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
