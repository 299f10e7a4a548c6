/*
 * Caches the option label TextView of one inflated row, so a recycled row can be rebound without
 * another view lookup.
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
public class DialogOptionsAdapter$ViewHolder {
	@InjectView(R.id.option_text)
	TextView optionText;

	public DialogOptionsAdapter$ViewHolder(View view) {
		ButterKnife.inject(this, view);
	}
}
