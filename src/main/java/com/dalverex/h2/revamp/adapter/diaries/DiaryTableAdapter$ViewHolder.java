/*
 * Caches the views of one diary table row: the time and status text, the before, after and merged
 * value cells with their layouts and dots, an overlay mask and a bottom divider.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

class DiaryTableAdapter$ViewHolder {
	@InjectView(R.id.record_time_value) TextView recordTimeValue;
	@InjectView(R.id.status_value) TextView statusValue;
	@InjectView(R.id.period_before_value) TextView periodBeforeValue;
	@InjectView(R.id.period_after_value) TextView periodAfterValue;
	@InjectView(R.id.merge_cell) TextView mergeCell;
	
	@InjectView(R.id.period_before_layout) RelativeLayout periodBeforeLayout;
	@InjectView(R.id.period_after_layout) RelativeLayout periodAfterLayout;
	@InjectView(R.id.merge_cell_layout) RelativeLayout mergeCellLayout;
	
	@InjectView(R.id.period_before_dot) ImageView periodBeforeDot;
	@InjectView(R.id.period_after_dot) ImageView periodAfterDot;
	@InjectView(R.id.merge_cell_dot) ImageView mergeCellDot;
	
	@InjectView(R.id.diary_table_layout_mask) LinearLayout diaryTableLayoutMask;
	
	@InjectView(R.id.bottom_gray_divider) View bottomGrayDivider;
	
	/**
	 * Binding happens here, so the view passed in must be an inflated row that contains every
	 * annotated id, or construction throws.
	 */
	public DiaryTableAdapter$ViewHolder(View view) {
		ButterKnife.inject(this, view);
	}
}
