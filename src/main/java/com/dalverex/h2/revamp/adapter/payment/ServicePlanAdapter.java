/*
 * Lists ServicePlan options, each row showing its title, a formatted price, a struck-through
 * original price when that is higher than the current price, and a mark when the plan is selected.
 * Rows are recycled through a ServicePlanAdapter$ViewHolder kept as the view's tag, and every bind
 * gives the instruction text a new click listener for that row's plan.
 */
package com.dalverex.h2.revamp.adapter.payment;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.model.payment.ServicePlan;
import com.dalverex.h2.revamp.fragment.payment.PaymentInfoFragment;
import com.evvezo.android.h2syncapp.R;

import java.text.DecimalFormat;
import java.util.List;

public class ServicePlanAdapter extends ArrayAdapter<ServicePlan> {

	private List<ServicePlan> plans;
	private int layoutResId;
	ServicePlanAdapter$ViewHolder holder;
	/**
	 * Prints at most three decimals and no trailing zeros, so 12.5 gives "12.5" and 10.0 gives
	 * "10".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("########.###");
	Context context;

	public ServicePlanAdapter(Context context, int layoutResourceId,
			List<ServicePlan> items) {
		super(context, layoutResourceId, items);
		this.context = context;
		this.layoutResId = layoutResourceId;
		this.plans = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServicePlan plan = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutResId,
					null);

			holder = new ServicePlanAdapter$ViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ServicePlanAdapter$ViewHolder) convertView.getTag();
		}
		// Any exception while filling the row is printed and swallowed, so the row is still
		// returned, possibly with views left from its previous plan.
		try {
			holder.planInstruction
					.setOnClickListener(new PlanInstructionClickListener(this, plan));

			holder.planTitle.setText(plan.getTitle());

			String sPrice = H2Application.getInstance().getString(
					R.string.subscription_price_with_dollarsign,
					priceFormat.format(plan.getPrice()));
			holder.planPrice.setText(PaymentInfoFragment.formatPlanPrice(sPrice,
					plan.getPriceUnit(), null));

			// show original price if original price is larger than discounted
			// price
			if (plan.getPrice() < plan.getOriginalPrice()) {
				holder.originalPrice.setText(H2Application.getInstance().getString(
						R.string.subscription_price_with_dollarsign,
						priceFormat.format(plan.getOriginalPrice())));
				// setPaintFlags replaces all paint flags with strike-through alone, so
				// anti-aliasing is turned back on right after.
				holder.originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				holder.originalPrice.getPaint().setAntiAlias(true);
				holder.originalPrice.setVisibility(View.VISIBLE);
			} else {
				// GONE also removes the view's space when the price is equal to or above the
				// original, e.g. 9.99 against 9.99.
				holder.originalPrice.setVisibility(View.GONE);
			}

			if (plan.isSelected()) {
			
				holder.optionSelectedImage.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.optionSelectedImage.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
