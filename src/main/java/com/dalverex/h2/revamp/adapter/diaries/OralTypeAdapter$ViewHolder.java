/*
 * Caches the name text and check image of one oral-medicine row, looked up once so getView can
 * reuse them when a row view is recycled.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

public class OralTypeAdapter$ViewHolder {
	
	@InjectView(R.id.medicine_text) TextView itemText;
	@InjectView(R.id.medicine_image_check) ImageView checkImage;
	
	public OralTypeAdapter$ViewHolder(View layout)
	{
		ButterKnife.inject(this, layout);
	}
}
