/*
 * Shows and edits app settings: two spinners pick a radius and a zoom level, and three buttons
 * whose own text holds an on/off or unit value. onCreate fills every control from the Prefs
 * singleton, the toggle handlers change only button text, and performSave copies all five values
 * back into Prefs, persists them and raises a Util flag. Each exit path (the back image,
 * startcamera and the system back key) reads the "whichOne" extra and picks the next screen. All
 * of these paths except the TOWERMAP back-key case first clear ARData markers and reload data for
 * the stored radius.
 */
package com.lorvadex.au.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.zenbetra.augmented_reality.data.ARData;
import com.lorvadex.au.R;

/**
 * 
 * This class is responsible for displaying App settings 
 *
 */
public class AppSettingActivity extends Activity {
	Spinner radiusSpinner;
	Spinner zoomSpinner; 
	String comeFrom;
	/**
	 * Labels must be integer text because performSave parses the selected one. Choosing "150"
	 * saves position 2 and value 150.
	 */
	String[] radiusArray  = {"50" , "100" ,"150" , "200" ,"250" , "300"};
	/**
	 * Only the spinner position is saved, so label "5" is stored as zoomLevel 4 and restored by
	 * the cast at selection time.
	 */
	String[] zoomLevelArray = { "1" , "2" , "3" ,"4" , "5" , "6", "7" , "8" , "9", "10" , "11" , "12", "13" , "14" , "15" };
	
	Button onoff;
	Button distancemeasure;
	Button vibrationOnOff;
	ImageView backButton;
	/**
	 * Created with new rather than started as an activity, and used here only for
	 * updateDataOnZoom.
	 */
	AugmentedReality aug= new AugmentedReality();
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appsettings);
		comeFrom=getIntent().getStringExtra("comeFrom");
		
		radiusSpinner = findViewById(R.id.radiusSpinner);
		zoomSpinner = findViewById(R.id.zoomSpinner);
		 
		 
		 SpinnerAdapter adapter = new SpinnerAdapter(this, radiusArray);
		 SpinnerAdapter zoomLeveladapter = new SpinnerAdapter(this, zoomLevelArray);
		 onoff=findViewById(R.id.onoff);
		 backButton = findViewById(R.id.backBtn_Setting);
		 distancemeasure=findViewById(R.id.distancemeasure);
		 vibrationOnOff = findViewById(R.id.vibrationOnOff);
		  
		 // The button text itself is the setting value: the toggle methods flip it and performSave
		 // reads it back, so these labels must match the strings those methods compare.
		 onoff.setText(Prefs.getInstance().turnStarOverlay);
		
		
		 vibrationOnOff.setText(Prefs.getInstance().turnVibration);
		 distancemeasure.setText(Prefs.getInstance().distanceMeasure);
		 
		 
		 adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 zoomLeveladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 radiusSpinner.setAdapter(adapter);
		 zoomSpinner.setAdapter(zoomLeveladapter);
		 
		 
		 // Selections are set after setAdapter, since a spinner without items has no positions to
		 // select.
		 radiusSpinner.setSelection(Prefs.getInstance().radiusSpinnePosition );
		 zoomSpinner.setSelection((int)Prefs.getInstance().zoomLevel);
		 
		 
		 backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// getInt returns 0 when "whichOne" is absent. If no branch matches, the click does
				// nothing and this screen stays open.
				if(getIntent().getExtras().getInt("whichOne")==Home.SATELLITE){
					ARData.removeMarkers();
					// The radius comes from the "myPrefs" file with a default of 50, not from the
					// spinner, so an unsaved spinner change has no effect here.
					aug.updateDataOnZoom(AppSettingActivity.this.getSharedPreferences("myPrefs" , MODE_PRIVATE).getInt("radiusSpinnerValue" , 50));
					Intent i=new Intent(AppSettingActivity.this,Demo.class);
					i.putExtra("whichOne", Home.SATELLITE);
					startActivity(i);
					finish();
				}else if(getIntent().getExtras().getInt("whichOne")==Home.TOWER) {
					ARData.removeMarkers();
					aug.updateDataOnZoom(AppSettingActivity.this.getSharedPreferences("myPrefs" , MODE_PRIVATE).getInt("radiusSpinnerValue" , 50));
					Intent i=new Intent(AppSettingActivity.this,Demo.class);
					i.putExtra("whichOne", Home.TOWER);
					startActivity(i);
					finish();
				}
				else if(getIntent().getExtras().getInt("whichOne")==Home.TOWERLIST) {
					ARData.removeMarkers();
					aug.updateDataOnZoom(AppSettingActivity.this.getSharedPreferences("myPrefs" , MODE_PRIVATE).getInt("radiusSpinnerValue" , 50));
					// The list screen is reopened without a "whichOne" extra.
					Intent i=new Intent(AppSettingActivity.this,TvTowerListActivity.class);
					startActivity(i);
					finish();
				}
				else if(getIntent().getExtras().getInt("whichOne")==Home.TOWERMAP) {
					ARData.removeMarkers();
					aug.updateDataOnZoom(AppSettingActivity.this.getSharedPreferences("myPrefs" , MODE_PRIVATE).getInt("radiusSpinnerValue" , 50));
					// The map case also opens Demo, but with the TOWER mode.
					Intent i=new Intent(AppSettingActivity.this,Demo.class);
					i.putExtra("whichOne", Home.TOWER);
					startActivity(i);
					finish();
				} 
			}
		});
	}
	
	/**
	 * Method responsible for starting camera
	 * @param v
	 */
	public void startcamera(View v){
		// Unlike the back paths, TOWERLIST here also goes to Demo in TOWER mode, not to the list
		// screen.
		if(getIntent().getExtras().getInt("whichOne")==Home.SATELLITE){
			ARData.removeMarkers();
			aug.updateDataOnZoom(AppSettingActivity.this.getSharedPreferences("myPrefs" , MODE_PRIVATE).getInt("radiusSpinnerValue" , 50));
			Intent i=new Intent(this,Demo.class);
			i.putExtra("whichOne", Home.SATELLITE);
			startActivity(i);
			finish();
		}else if(getIntent().getExtras().getInt("whichOne")==Home.TOWER) {
			ARData.removeMarkers();
			aug.updateDataOnZoom(AppSettingActivity.this.getSharedPreferences("myPrefs" , MODE_PRIVATE).getInt("radiusSpinnerValue" , 50));
			Intent i=new Intent(this,Demo.class);
			i.putExtra("whichOne", Home.TOWER);
			startActivity(i);
			finish();
		}
		else if(getIntent().getExtras().getInt("whichOne")==Home.TOWERLIST) {
			ARData.removeMarkers();
			aug.updateDataOnZoom(AppSettingActivity.this.getSharedPreferences("myPrefs" , MODE_PRIVATE).getInt("radiusSpinnerValue" , 50));
			Intent i=new Intent(this,Demo.class);
			i.putExtra("whichOne", Home.TOWER);
			startActivity(i);
			finish();
		}
		else if(getIntent().getExtras().getInt("whichOne")==Home.TOWERMAP) {
			ARData.removeMarkers();
			aug.updateDataOnZoom(AppSettingActivity.this.getSharedPreferences("myPrefs" , MODE_PRIVATE).getInt("radiusSpinnerValue" , 50));
			Intent i=new Intent(this,Demo.class);
			i.putExtra("whichOne", Home.TOWER);
			startActivity(i);
			finish();
		} 
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Every key goes to the default handling, so the back key still reaches onBackPressed.
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Method responsible for turning star overlay on or off
	 * @param v
	 */
	public void performONOffTurnStarOverlay(View v){
		// Matching ignores case, and any text other than "on", including an unexpected label,
		// becomes "ON".
		if(onoff.getText().toString().equalsIgnoreCase("on"))
			onoff.setText("OFF");
		else
			onoff.setText("ON");
	}
	/**
	 * Method responsible for turning vibration on or off
	 * @param v
	 */
	public void performONOffVibration(View v){
		if(vibrationOnOff.getText().toString().equalsIgnoreCase("on"))
			vibrationOnOff.setText("OFF");
		else
			vibrationOnOff.setText("ON");
	}
	
	/**
	 * Method responsible for changing distance measurement
	 * @param v
	 */
	public void performDistanceMeasurement(View v){
		// Any text other than "KM" switches to "KM", so only an exact "KM" (any case) turns into
		// "Miles".
		if(distancemeasure.getText().toString().equalsIgnoreCase("KM"))
			distancemeasure.setText("Miles");
		else
			distancemeasure.setText("KM");
	}
	
	/**
	 * Method responsible for saving app settings
	 * @param v
	 */
	public void performSave(View v){
		// Until savePrefs runs, these assignments change only the in-memory singleton.
		Prefs.getInstance().turnVibration=vibrationOnOff.getText().toString();
		Prefs.getInstance().distanceMeasure=distancemeasure.getText().toString();
		Prefs.getInstance().turnStarOverlay=onoff.getText().toString();
		Prefs.getInstance().zoomLevel= zoomSpinner.getSelectedItemPosition();
		Prefs.getInstance().radiusSpinnePosition=radiusSpinner.getSelectedItemPosition();
		// Integer.parseInt on the selected label, so "250" becomes 250. A non-numeric label would
		// throw here, before anything is persisted.
		Prefs.getInstance().radiusSpinnerValue = Integer.parseInt( radiusSpinner.getSelectedItem().toString());
		// This is the step that persists the values; the Toast follows, so it still shows even
		// though nothing here checks whether saving succeeded.
		Prefs.getInstance().savePrefs(getApplicationContext());
		Toast.makeText(this, "Changes Saved", Toast.LENGTH_LONG).show();
		
		// This static flag is set only after a save, so just leaving the screen does not set it.
		Util.isAppSettingChagedOrFirstTimeLoadActivity=true;
	}
	
	/*(non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		
		// Pressing back never calls super.onBackPressed, so this screen closes only through a
		// matching branch's finish().
		if(getIntent().getExtras().getInt("whichOne")==Home.SATELLITE){
			ARData.removeMarkers();
			aug.updateDataOnZoom(AppSettingActivity.this.getSharedPreferences("myPrefs" , MODE_PRIVATE).getInt("radiusSpinnerValue" , 50));
			Intent i=new Intent(AppSettingActivity.this,Demo.class);
			i.putExtra("whichOne", Home.SATELLITE);
			startActivity(i);
			finish();
		}else if(getIntent().getExtras().getInt("whichOne")==Home.TOWER) {
			ARData.removeMarkers();
			aug.updateDataOnZoom(AppSettingActivity.this.getSharedPreferences("myPrefs" , MODE_PRIVATE).getInt("radiusSpinnerValue" , 50));
			Intent i=new Intent(AppSettingActivity.this,Demo.class);
			i.putExtra("whichOne", Home.TOWER);
			startActivity(i);
			finish();
		}
		else if(getIntent().getExtras().getInt("whichOne")==Home.TOWERLIST) {
			ARData.removeMarkers();
			aug.updateDataOnZoom(AppSettingActivity.this.getSharedPreferences("myPrefs" , MODE_PRIVATE).getInt("radiusSpinnerValue" , 50));
			Intent i=new Intent(AppSettingActivity.this,TvTowerListActivity.class);
			startActivity(i);
			finish();
		}
		else if(getIntent().getExtras().getInt("whichOne")==Home.TOWERMAP) {
			// Unlike the other branches, the map case neither clears markers nor reloads data; it
			// simply reopens the map screen.
			startActivity(new Intent(AppSettingActivity.this,MapShowActivity.class));
			finish();
		} 
	}
}
