package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

/**
 * <p>Medication Type Group View Holder.</p>
 * 
 * <p>Used by <code>InsulinTypeAdapter</code> to define Group View.</p>
 * 
 * @see InsulinTypeAdapter
 */
public class InsulinTypeAdapter$GroupViewHolder {
	/**
	 * Bound to R.id.medicine_group_title when the holder is built. getGroupView writes the group
	 * name into it.
	 */
	@InjectView(R.id.medicine_group_title) TextView groupText;
	
	public InsulinTypeAdapter$GroupViewHolder(View view) {
		ButterKnife.inject(this, view);
	}
}
