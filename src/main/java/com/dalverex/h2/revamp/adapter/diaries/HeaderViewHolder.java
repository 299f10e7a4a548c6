/*
 * Holds the date TextView of one sticky header; getHeaderView creates one per inflated header and
 * keeps it as the view's tag, and ButterKnife.inject fills headerText from the header_text ID.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

class HeaderViewHolder {
	
	final DiaryAdapter adapter;
    @InjectView(R.id.header_text) TextView headerText;

    public HeaderViewHolder(DiaryAdapter adapter, View headerView) {
    	this.adapter = adapter;
        ButterKnife.inject(this, headerView);
    }

}
