/*
 * Holds the label view of one diary filter row, found by ButterKnife as the holder is constructed
 * so getView can reuse it.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

public class DiaryFilterTypeAdapter$ViewHolder {

    @InjectView(R.id.filter_item_text)
    TextView itemText;

    public DiaryFilterTypeAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
