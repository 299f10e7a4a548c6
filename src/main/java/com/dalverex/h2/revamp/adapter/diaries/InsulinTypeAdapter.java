/*
 * Shows insulin groups as expandable headers whose children are that group's insulin items. Each
 * item row shows its name, plus a check mark when the item is in checkedItems. Group and child
 * rows are inflated once and reused through a holder kept in the view's tag. Every child bind
 * attaches a fresh ItemClickListener built from this adapter and that item.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.dalverex.h2.revamp.model.InsulinGroup;
import com.dalverex.h2.revamp.model.InsulinItem;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.List;

public class InsulinTypeAdapter extends BaseExpandableListAdapter {
	private List<InsulinGroup> groups;
	/**
	 * Replaced by the constructor argument, so the adapter reads the caller's own list; changes to
	 * it from either side appear on the next child bind.
	 */
	List<InsulinItem> checkedItems = new ArrayList<InsulinItem>();

	Context context;
	
	InsulinTypeAdapter$ItemViewHolder itemHolder;
	InsulinTypeAdapter$GroupViewHolder groupHolder;
	
	public InsulinTypeAdapter(Context context, List<InsulinGroup> groups, List<InsulinItem> checkedItems) {
		this.context = context;
		this.groups = groups;
		this.checkedItems = checkedItems;
	}
	
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getItems().get(childPosition);
	}

	/**
	 * Ids are the plain positions, and getGroupId does the same.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final InsulinItem item = (InsulinItem) getChild(groupPosition, childPosition);

        if (convertView == null) {
			// The context must be an Activity, because the inflater comes from it. Inflating with
			// the parent but without attaching lets the row take the parent's layout params.
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.h2_medicine_item, parent, false);

			itemHolder = new InsulinTypeAdapter$ItemViewHolder(convertView);
			convertView.setTag(itemHolder);

        } else {
        	itemHolder = (InsulinTypeAdapter$ItemViewHolder) convertView.getTag();
        }
        
        itemHolder.itemText.setText(item.getName().toString());
        
        // Membership is decided by the items' equals. INVISIBLE rather than GONE keeps the check
        // mark's space in the row.
        if(checkedItems.contains(item)) {
    		itemHolder.checkImage.setVisibility(View.VISIBLE);
    	} else {
    		itemHolder.checkImage.setVisibility(View.INVISIBLE);
    	}

		// A new listener is attached on every bind, so a recycled row acts on the item it now
		// shows.
		convertView.setOnClickListener(new ItemClickListener(this, item));
        return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getItems().size();
	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		InsulinGroup group = (InsulinGroup) getGroup(groupPosition);

        if (convertView == null) {
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.h2_medicine_group_item, parent, false);
        	
			groupHolder = new InsulinTypeAdapter$GroupViewHolder(convertView);
			convertView.setTag(groupHolder);
			
        } else {
        	groupHolder = (InsulinTypeAdapter$GroupViewHolder) convertView.getTag();
        }
        
        groupHolder.groupText.setText(group.getName());
        
        return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
