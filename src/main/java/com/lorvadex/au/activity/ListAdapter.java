/*
 * Adapter that lists SearchModel names, one inflated row each. Tapping a row passes its model to
 * getCurrentLocationOnMap, so the context must be a MapShowActivity.
 */
package com.lorvadex.au.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorvadex.au.R;

import java.util.ArrayList;

public  class ListAdapter extends ArrayAdapter<SearchModel> {
	Context ctx;
	ArrayList<SearchModel> places;
	TextView fileName,price,average;
	public ListAdapter(Context context, ArrayList<SearchModel> itemsArrayList) {
		super(context, R.layout.stock_list_row,itemsArrayList);
		this.ctx=context;
		this.places=itemsArrayList;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater =(LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call; convertView is not reused.
		View rowView = inflater.inflate(R.layout.stock_list_row, parent, false);

		TextView fileName=rowView.findViewById(R.id.fileName);
		// Final so that the click listener below captures this row's model.
		final SearchModel m = places.get(position);

		fileName.setText(m.name);	

		rowView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				 ((MapShowActivity)ctx).getCurrentLocationOnMap(m);				

			}
		});
		return rowView;
	}

	

}
