/*
 * Holds the one text view of a dashboard filter row, looked up by ButterKnife as the holder is
 * built, so the adapter can reuse it without repeated lookups.
 */
package com.dalverex.h2.revamp.adapter.dashboard;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

public class DashBoardFilterAdapter$ViewHolder {

    public DashBoardFilterAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }

    @InjectView(R.id.filter_item_text)
    TextView itemText;
}
