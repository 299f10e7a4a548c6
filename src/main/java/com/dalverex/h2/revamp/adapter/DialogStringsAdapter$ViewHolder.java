/*
 * Holds the content and description TextViews of one row, filled by ButterKnife when the holder is
 * built from the row view, so reusing the row skips repeated lookups.
 */
package com.dalverex.h2.revamp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

/**
 * view holder pattern
 */
public class DialogStringsAdapter$ViewHolder {

	@InjectView(R.id.content_text_view)
	TextView contentTextView;

	@InjectView(R.id.description_text_view)
	TextView descriptionTextView;

	public DialogStringsAdapter$ViewHolder(View view) {
		ButterKnife.inject(this, view);
	}
}
