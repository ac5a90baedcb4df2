/*
 * Turns a list of Chanel objects into rows of tv_tower_info_row, filling six text fields from the
 * channel and choosing a logo by matching its icon file name against a fixed table. Each getView
 * call inflates a new row; convertView is not reused.
 */
package com.lorvadex.au.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvadex.au.R;

import java.util.ArrayList;

public class TvTowerInfoListAdapter extends ArrayAdapter<Chanel> {

	Context cont;
	ArrayList<Chanel> chanels;

	public TvTowerInfoListAdapter(Context context, ArrayList<Chanel> chanels) {
		super(context, R.layout.tv_tower_info_row, chanels);
		this.cont = context;
		this.chanels = chanels;
	}

	/**
	 * Parallel to channelImageArray: the file name at index i selects the drawable at the same
	 * index, so both arrays must keep the same length and order.
	 */
	String[] channelNameArray = { "abc.png", "briz31.png", "ch7.png", "ch9.png",
			"ch10.png", "ctv.png", "gwn7.png", "imp9.png", "nbn9.png",
			"prime7.png", "sbs.png", "sct10.png", "win9.png" };
	int[] channelImageArray = { R.drawable.abc, R.drawable.briz31, R.drawable.ch7,
			R.drawable.ch9, R.drawable.ch10, R.drawable.ctv, R.drawable.gwn7,
			R.drawable.imp9, R.drawable.nbn9, R.drawable.prime7, R.drawable.sbs,
			R.drawable.sct10, R.drawable.win9 };

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) cont
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.tv_tower_info_row, parent,
				false);

		TextView chanelName = rowView.findViewById(R.id.namevalue);
		TextView frequency = rowView
				.findViewById(R.id.frequencyvalue);
		TextView callsign = rowView.findViewById(R.id.callsignvalue);
		TextView antenaHeight = rowView
				.findViewById(R.id.antennaheightvalue);
		TextView polarisation = rowView.findViewById(R.id.polarizationvalue);
		TextView erp = rowView.findViewById(R.id.erpvalue);
		ImageView chanelImage = rowView.findViewById(R.id.channelimage);
		Chanel chanel = chanels.get(position);

		chanelName.setText(chanel.name);
		frequency.setText(chanel.frequency);
		callsign.setText(chanel.callsign);
		antenaHeight.setText(chanel.antenaHeight);
		polarisation.setText(chanel.polarisation);
		erp.setText(chanel.erp);
		// The lookup ignores case, e.g. an icon of "SBS.PNG" matches index 10 and shows
		// R.drawable.sbs; with no match, or a null icon, no image resource is set.
		for(int i=0;i<channelImageArray.length;i++){
			if(channelNameArray[i].equalsIgnoreCase(chanel.icon)){
				chanelImage.setImageResource(channelImageArray[i]);
				break;
			}
		}
		return rowView;
	}

}
