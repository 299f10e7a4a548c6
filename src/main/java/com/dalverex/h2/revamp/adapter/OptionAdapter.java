/*
 * Lists DialogOption entries as rows that show each label and mark selected options with swapped
 * colours. getView takes a recycled row with its holder from the tag, or inflates a fresh one,
 * then binds the option at that position. getItem, getOption and getCount read the list handed to
 * the constructor.
 */
package com.dalverex.h2.revamp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalverex.h2.revamp.model.DialogOption;
import com.evvezo.android.h2syncapp.R;

import java.util.List;

public class OptionAdapter extends ArrayAdapter {

	public OptionAdapter(Context context, int layoutResourceId, List<DialogOption> data) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResId = layoutResourceId;
		this.options = data;
	}

	@Override
	public Object getItem(int position) {
		return getOption(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DialogOption option = options.get(position);

		// recycle views
		if(convertView == null) {
			// inflate view
			convertView = ((Activity) context).getLayoutInflater().inflate(this.layoutResId, parent, false);

			// prepare view holder
			this.viewHolder = new OptionAdapter$ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else {
			this.viewHolder = (OptionAdapter$ViewHolder) convertView.getTag();
		}

		// bind data
		viewHolder.optionText.setText(option.getLabel().toString());
		// Both branches set both colours because a recycled row keeps the colours of the option it
		// showed before; selected rows get the tab colour background with white text, the others
		// the reverse.
		if(option.isSelected()) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.tab_selected_color));
			viewHolder.optionText.setTextColor(context.getResources().getColor(R.color.white));
		}else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
			viewHolder.optionText.setTextColor(context.getResources().getColor(R.color.tab_selected_color));
		}

		// return view
		return convertView;
	}

	@Override
	public final int getCount() {
		return options.size();
	}

	public final DialogOption getOption(int position) {
		return options.get(position);
	}

	private Context context;

	private List<DialogOption> options;

	private int layoutResId;

	OptionAdapter$ViewHolder viewHolder;
}
