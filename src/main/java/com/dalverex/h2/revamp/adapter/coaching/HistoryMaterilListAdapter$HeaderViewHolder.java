/*
 * Keeps the course name TextView of one sticky header row, found by ButterKnife in the
 * constructor, along with the adapter that built it.
 */
package com.dalverex.h2.revamp.adapter.coaching;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

class HistoryMaterilListAdapter$HeaderViewHolder {

	final HistoryMaterilListAdapter adapter;

	@InjectView(R.id.textview)          TextView courseName;
	public HistoryMaterilListAdapter$HeaderViewHolder(HistoryMaterilListAdapter adapter, View view){
		this.adapter = adapter;
		ButterKnife.inject(this, view);

	}
}
