/*
 * Keeps the material name TextView of one history row, found by ButterKnife when the holder is
 * built, and the adapter that made it, so recycled rows skip view lookups.
 */
package com.dalverex.h2.revamp.adapter.coaching;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

class HistoryMaterilListAdapter$ViewHolder {

	final HistoryMaterilListAdapter adapter;

	@InjectView(R.id.txt_detected)                  TextView materialName;
	public HistoryMaterilListAdapter$ViewHolder(HistoryMaterilListAdapter adapter, View view){
		this.adapter = adapter;
		ButterKnife.inject(this, view);
	}
}
