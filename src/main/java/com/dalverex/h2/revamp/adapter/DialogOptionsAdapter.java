/*
 * Shows a list of DialogOption entries as rows, each with its label. getView reuses a row passed
 * back in convertView and reads its holder from the row's tag. It inflates a new row with the
 * given layout only when no row is passed. getItem, getOption and getCount all read the list given
 * to the constructor.
 */
package com.dalverex.h2.revamp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalverex.h2.revamp.model.DialogOption;

import java.util.List;

public class DialogOptionsAdapter extends ArrayAdapter {

	public DialogOptionsAdapter(Context context, int layoutResourceId, List data) {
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
			this.viewHolder = new DialogOptionsAdapter$ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else {
			this.viewHolder = (DialogOptionsAdapter$ViewHolder) convertView.getTag();
		}

		// bind data
		viewHolder.optionText.setText(option.getLabel().toString());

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
	
	DialogOptionsAdapter$ViewHolder viewHolder;
}
