package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

/**
 * <p>Medication Type Item View Holder.</p>
 * 
 * <p>Used by <code>InsulinTypeAdapter</code> to define Item View.</p>
 * 
 * @see InsulinTypeAdapter
 */
public class InsulinTypeAdapter$ItemViewHolder {
	/**
	 * Both fields are found once per inflated item view. getChildView sets the name and check
	 * visibility.
	 */
	@InjectView(R.id.medicine_text) TextView itemText;
	@InjectView(R.id.medicine_image_check) ImageView checkImage;
	
	public InsulinTypeAdapter$ItemViewHolder(View view) {
		ButterKnife.inject(this, view);
	}
}
