/*
 * Shows history items as material names grouped under sticky course headers. getView fills a row
 * with the item's material name, and getHeaderView fills a header with that item's course name.
 * Both reuse recycled views through holders kept in their tags. getHeaderId returns the course id,
 * so adjacent items that share a course sit under one header.
 */
package com.dalverex.h2.revamp.adapter.coaching;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalverex.h2.model.coaching.HistoryItem;
import com.evvezo.android.h2syncapp.R;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class HistoryMaterilListAdapter extends ArrayAdapter<HistoryItem> implements StickyListHeadersAdapter {

	private List<HistoryItem> materials;
	public HistoryMaterilListAdapter(Context context, List<HistoryItem> items) {
		super(context, R.layout.item_one_textview, items);
		materials = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HistoryItem item = materials.get(position);

		HistoryMaterilListAdapter$ViewHolder holder;

		if(convertView == null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_one_textview, parent, false);
			holder = new HistoryMaterilListAdapter$ViewHolder(HistoryMaterilListAdapter.this, convertView);
			convertView.setTag(holder);
		}
		else{
			holder = (HistoryMaterilListAdapter$ViewHolder) convertView.getTag();
		}


		holder.materialName.setText(item.getMaterialName());

		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {

		HistoryMaterilListAdapter$HeaderViewHolder holder;

		if(convertView == null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_material_course_item, parent, false);
			holder = new HistoryMaterilListAdapter$HeaderViewHolder(HistoryMaterilListAdapter.this, convertView);
			convertView.setTag(holder);
		}
		else{
			holder = (HistoryMaterilListAdapter$HeaderViewHolder) convertView.getTag();
		}


		// The header for a position takes the course name of that position's item, so it matches
		// the course id that getHeaderId returns for the same position.
		String courseName = materials.get(position).getCourseName();

		holder.courseName.setText(courseName);
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Example: items with course ids 3, 3, 5 give two headers, one above the first two rows
		// and one above the third; ids 3, 5, 3 would give three.
		return materials.get(position).getCourseId();
	}
}
