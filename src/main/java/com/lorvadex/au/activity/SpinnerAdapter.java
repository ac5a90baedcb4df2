/*
 * An array adapter whose item and dropdown rows both use spinner_text_view, since ArrayAdapter
 * reuses one resource for both.
 */
package com.lorvadex.au.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lorvadex.au.R;

/**
 * Shows each label in spinner_text_view, so the selected item is the label itself.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

	public SpinnerAdapter(Context context, String[] labels) {
		super(context, R.layout.spinner_text_view, labels);
	}
}
