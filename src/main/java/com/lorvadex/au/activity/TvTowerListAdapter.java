/*
 * Shows each Tower as a tv_tower_list_row with its name, trimmed area, ERP, coverage status and
 * distance, on a background of the tower's rowColor. A tap calls showTvTowerInfo with the row
 * position, so the context must be a TvTowerListActivity or the cast throws.
 */
package com.lorvadex.au.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorvadex.au.R;

import java.util.ArrayList;

public class TvTowerListAdapter extends ArrayAdapter<Tower> {

	Context cont;
	ArrayList<Tower> towers;

	public TvTowerListAdapter(Context context, ArrayList<Tower> towers) {
		super(context, R.layout.tv_tower_list_row, towers);
		this.cont = context;
		this.towers = towers;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) cont.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call; convertView is not reused.
		View rowView = inflater.inflate(R.layout.tv_tower_list_row, parent, false);
		TextView towerName = rowView.findViewById(R.id.towerName);
		TextView area = rowView.findViewById(R.id.areaServed);
		TextView erp = rowView.findViewById(R.id.Erp);
		TextView distance = rowView.findViewById(R.id.distanceVAlue);
		TextView coverage = rowView.findViewById(R.id.coverage);

		Tower tower = towers.get(position);
		towerName.setText(tower.name);
		area.setText(tower.area.trim());
		erp.setText("" + tower.erp);

		coverage.setText(tower.coverageStatus);
		// Distance is stored in kilometres; any other unit setting shows miles at 1.6 km each,
		// rounded to two places, e.g. 12.5 km shows 7.81 Miles.
		if (Prefs.getInstance().distanceMeasure.equalsIgnoreCase("km")) {

			distance.setText(tower.distance + " Km");
		} else {
			double milesDistance = tower.distance / 1.6;
			milesDistance = Util.convertNumberwithTwoDigitAfterDecimalPlace(milesDistance);
			distance.setText(milesDistance + " Miles");
		}

		rowView.setBackgroundColor(tower.rowColor);

		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((TvTowerListActivity) cont).showTvTowerInfo(position);
			}
		});
		return rowView;
	}

}
