/*
 * Caches the views of one service-plan row so a recycled row is refilled without new lookups; it
 * also keeps the adapter that created it, which is stored before ButterKnife injects the views.
 */
package com.dalverex.h2.revamp.adapter.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

class ServicePlanAdapter$ViewHolder {
	final ServicePlanAdapter adapter;

	@InjectView(R.id.plan_content_title)
	TextView planTitle;
	@InjectView(R.id.plan_price)
	TextView planPrice;
	@InjectView(R.id.original_price)
	TextView originalPrice;
	@InjectView(R.id.plan_instruction)
	TextView planInstruction;
	@InjectView(R.id.option_selected_image)
	ImageView optionSelectedImage;

	public ServicePlanAdapter$ViewHolder(ServicePlanAdapter adapter, View layout) {
		this.adapter = adapter;
		ButterKnife.inject(this, layout);
	}
}
