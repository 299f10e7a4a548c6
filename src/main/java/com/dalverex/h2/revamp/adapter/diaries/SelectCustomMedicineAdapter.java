/*
 * Shows CustomMedicine rows with a check image, name, numeric value field and unit, coloring the
 * row green or gray by whether the item is in checkedItems. Row views are recycled: listeners, the
 * input pattern and tags are set up once when a row is inflated, and each later bind only
 * refreshes holder.position, bound and the displayed values. The row and unit listeners are single
 * instances shared by all rows, and each interactive view carries its holder as its tag.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalverex.h2.util.InsulinManager;
import com.dalverex.h2.revamp.model.CustomMedicine;
import com.evvezo.android.h2syncapp.R;

import java.util.List;

public class SelectCustomMedicineAdapter<T> extends ArrayAdapter {
	List<CustomMedicine> items;
	int layoutResId;
	List<CustomMedicine> checkedItems;
	Context context;
	SelectCustomMedicineAdapter$ViewHolder holder;

	private View.OnClickListener rowClickListener = new RowLeftClickListener(
			SelectCustomMedicineAdapter.this);

	private View.OnClickListener unitClickListener = new UnitClickListener(
			SelectCustomMedicineAdapter.this);

	public SelectCustomMedicineAdapter(Context context, int layoutResId,
			List<CustomMedicine> items, List<CustomMedicine> checkedItems) {
		super(context, layoutResId, items);
		this.layoutResId = layoutResId;
		this.context = context;
		this.items = items;
		this.checkedItems = checkedItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ((Activity) this.context).getLayoutInflater()
					.inflate(layoutResId, parent, false);

			holder = new SelectCustomMedicineAdapter$ViewHolder(convertView);
			// The pattern accepts up to three integer digits, an optional comma or period and up
			// to two decimal digits, and the integer part may be left out before a separator; for
			// example 12, 123.4, 5,25 and .5 all match, while 1234 and 1.234 do not.
			holder.valueText
					.setFilter("([0-9]|[0-9]{2}|[0-9]{3}|[0-9][,.]|[0-9]{2}[,.]|[0-9]{3}[,.]|[0-9][,.][0-9]|[0-9]{2}[,.][0-9]|[0-9]{3}[,.][0-9]|[0-9][,.][0-9]{2}|[0-9]{2}[,.][0-9]{2}|[0-9]{3}[,.][0-9]{2}|[,.]|[,.][0-9]|[,.][0-9]{2})");
			holder.rowLeftLayout.setOnClickListener(rowClickListener);
			holder.unitText.setOnClickListener(unitClickListener);
			holder.valueText.addTextChangedListener(new ValueTextWatcher(
					SelectCustomMedicineAdapter.this, holder));
			holder.rowLeftLayout.setTag(holder);
			holder.unitText.setTag(holder);
			holder.valueText.setTag(holder);
			convertView.setTag(holder);
		} else {
			holder = (SelectCustomMedicineAdapter$ViewHolder) convertView.getTag();
		}
		
		holder.position = position;
		// bound stays false while the views below are rewritten; valueText.setText fires its
		// text-changed listeners, including the ValueTextWatcher holding this holder, and bound
		// only turns true at the end.
		holder.bound = false;

		CustomMedicine item = items.get(holder.position);
		holder.nameText.setText(item.getName());

		// Unit type "others" shows the item's own unit text, and any other type is turned into a
		// display name by InsulinManager; getUnitType must not be null or equals throws.
		if (item.getUnitType().equals("others")) {
			holder.unitText.setText(((CustomMedicine) item).getCustomUnit());
		} else {
			String unitName = InsulinManager.getUnitName(item.getUnitType());
			holder.unitText.setText(unitName);
		}

		if (checkedItems.contains(item)) {
			holder.checkImageView.setImageResource(R.drawable.check);
			holder.valueText.setTextColor(context.getResources().getColor(
					R.color.h2_green));
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.base_text_color));
			holder.unitText.setTextColor(context.getResources().getColor(
					R.color.base_text_color));
		} else {
			holder.checkImageView.setImageResource(R.drawable.uncheck);
			holder.valueText.setTextColor(context.getResources().getColor(
					R.color.gray_out));
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.gray_out));
			holder.unitText.setTextColor(context.getResources().getColor(
					R.color.gray_out));
		}

		// A value of 0 leaves the field empty rather than showing 0.
		if (item.getValue() != 0) {
			holder.valueText.setText(String.valueOf(item.getValue()));
		} else {
			holder.valueText.setText("");
		}
		
		holder.bound = true;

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

	public final CustomMedicine getItemAt(int position) {
		return items.get(position);
	}

}
