/*
 * Holds the single label TextView of a duration row, looked up once when the holder is built from
 * that row.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

public class DurationAdapter$ViewHolder {
	@InjectView(R.id.option_text) TextView durationText;
	
	public DurationAdapter$ViewHolder(View view) {
		ButterKnife.inject(this, view);
	}
}
