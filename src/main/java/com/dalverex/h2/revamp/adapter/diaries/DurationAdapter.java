/*
 * Shows each DurationOption as a row whose only text is the option's label, reusing rows through a
 * holder kept in the view's tag. Count and items are read by index from the list field passed to
 * the constructor.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalverex.h2.revamp.model.DurationOption;

import java.util.List;

public class DurationAdapter extends ArrayAdapter {
	private int layoutResId;
	private Context context;
	private List<DurationOption> items;
	
	DurationAdapter$ViewHolder holder;
	
	public DurationAdapter(Context context, int layoutResId, List items) {
		super(context, layoutResId, items);
		
		this.layoutResId = layoutResId;
		this.context = context;
		this.items = items;
	}
	
	/**
	 * getCount and itemAt are final and index straight into items; an index out of range throws
	 * from List.get.
	 */
	public final int getCount() {
		return items.size();
	}
	
	public Object getItem(int i) {
		return itemAt(i);
	}
	
	public final DurationOption itemAt(int i) {
		return items.get(i);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		DurationOption option = items.get(position);
		
		if(convertView == null) {
			// The context must be an Activity, since its layout inflater is used.
			convertView = ((Activity) context).getLayoutInflater().inflate(layoutResId, parent, false);
			
			holder = new DurationAdapter$ViewHolder(convertView);
			convertView.setTag(holder);
			
		} else {
			holder = (DurationAdapter$ViewHolder) convertView.getTag();
		}
		
		

		holder.durationText.setText(option.getLabel().toString());
		
		return convertView;
	}
}
