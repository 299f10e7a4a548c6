/*
 * Caches one custom-medicine row's views plus the list position it currently shows. position and
 * bound are rewritten on every bind because the same holder, handed to the row's listeners and
 * text watcher, moves between positions as views are recycled.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.customview.CustomEditText;
import com.evvezo.android.h2syncapp.R;

public class SelectCustomMedicineAdapter$ViewHolder {
	int position;
	boolean bound = false;

	@InjectView(R.id.check_image)
	ImageView checkImageView;
	@InjectView(R.id.custom_text)
	TextView nameText;
	@InjectView(R.id.custom_value_edit_text)
	CustomEditText valueText;
	@InjectView(R.id.custom_unit_text)
	TextView unitText;
	@InjectView(R.id.row_left_part_layout)
	LinearLayout rowLeftLayout;

	public SelectCustomMedicineAdapter$ViewHolder(View layout) {
		ButterKnife.inject(this, layout);
	}
}
