/*
 * Shows a list of MedicineItem rows, each with its name and a check image that is visible only
 * when the item is in a caller-supplied checkedItems list. getView recycles row views through an
 * OralTypeAdapter$ViewHolder stored as the view's tag. Clicking a row toggles that item in
 * checkedItems and calls notifyDataSetChanged, so every visible row is redrawn with its current
 * check state.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalverex.h2.revamp.model.MedicineItem;

import java.util.ArrayList;
import java.util.List;

public class OralTypeAdapter extends ArrayAdapter {
	private List<MedicineItem> items;
	private int layoutResId;
	Context context;
	/**
	 * The constructor replaces this empty list with the caller's list, and clicks edit that list
	 * in place, so the caller sees every selection.
	 */
	ArrayList<MedicineItem> checkedItems = new ArrayList<MedicineItem>(); 
	OralTypeAdapter$ViewHolder viewHolder;
	public OralTypeAdapter(Context context, int layoutResourceId, List<MedicineItem> items, ArrayList<MedicineItem> checkedItems) {
		super(context, layoutResourceId, items);
		this.layoutResId = layoutResourceId;
		this.context = context;
		this.items = items;
		this.checkedItems = checkedItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MedicineItem item = items.get(position);
		if (convertView == null) {
			// context must be an Activity or this cast throws; attachToRoot false applies the
			// parent's layout params without adding the row, which the list does itself.
			convertView = ((Activity) context).getLayoutInflater().inflate(layoutResId, parent, false);
			viewHolder = new OralTypeAdapter$ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OralTypeAdapter$ViewHolder) convertView.getTag();
		}
		
		viewHolder.itemText.setText(item.getName());
		if (checkedItems.contains(item))
		{
			viewHolder.checkImage.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the image's space, so names line up whether checked
			// or not.
			viewHolder.checkImage.setVisibility(View.INVISIBLE);
		}
		
		// A new listener is set on each bind because a recycled view may now show a different
		// item.
		convertView.setOnClickListener(new OralTypeItemClickListener(item));
		
		return convertView;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getItemAt(position);
	}

	public final MedicineItem getItemAt(int position) {
		return items.get(position);
	}
	
	class OralTypeItemClickListener implements View.OnClickListener
	{
		MedicineItem medItem;
		
		public OralTypeItemClickListener(MedicineItem item)
		{
			this.medItem = item;
		}
		
		@Override
		public void onClick(View v) {
			if (checkedItems.contains(medItem))
			{
				checkedItems.remove(medItem);
			}
			else
			{
				checkedItems.add(medItem);
			}
			
			OralTypeAdapter.this.notifyDataSetChanged();
		}
	}

}
