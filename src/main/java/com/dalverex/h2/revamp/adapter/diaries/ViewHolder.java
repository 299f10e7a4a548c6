/*
 * Caches the views of one diary row so getView can rebind a recycled row without looking them up
 * again. The constructor fills every field through ButterKnife.inject, and getView keeps the
 * holder as the row view's tag.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.customview.PredicateLayout;
import com.dalverex.h2.customview.PredicateLinearLayout;
import com.evvezo.android.h2syncapp.R;

class ViewHolder {
    @InjectView(R.id.glucose_value) TextView glucoseValue;
    @InjectView(R.id.glucose_unit) TextView glucoseUnit;
    @InjectView(R.id.blood_pressure_layout) LinearLayout bloodPressureLayout;
    @InjectView(R.id.systolic_value) TextView systolicText;
    @InjectView(R.id.diastolic_value) TextView diastolicText;
    @InjectView(R.id.record_time_text) TextView recordedAt;
    @InjectView(R.id.period_text) TextView periodText;
    /**
     * Strip of needle and pill dose chips, rebuilt by addMeasurementIcons for each row.
     */
    @InjectView(R.id.header_item_layout) PredicateLinearLayout headerItemLayout;
    /**
     * Grid of at most twelve entry icons; getView sets its cells to 32dp.
     */
    @InjectView(R.id.item_layout) PredicateLayout itemLayout;
    @InjectView(R.id.no_notes_layout) LinearLayout noNotesLayout;
    @InjectView(R.id.sport_duration_text) TextView sportDurationText;
    @InjectView(R.id.diary_layout) LinearLayout diaryLayout;
    @InjectView(R.id.diary_layout_mask) LinearLayout diaryLayoutMask;
    @InjectView(R.id.no_note_text) TextView noNoteText;

    public ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }

}
