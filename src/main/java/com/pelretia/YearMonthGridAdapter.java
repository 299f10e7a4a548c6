/*
 * Backs a grid of year-month cells built from a DataYearMonth list, reusing item views through a
 * ViewHolder kept as each view's tag. A cell's look follows its item's check flag. A click reports
 * the cell's position to the optional listener, then calls notifyDataSetChanged so every cell is
 * rebound. Selection state therefore lives in the list items, and whatever check flags the
 * listener changes appear after that redraw.
 */
package com.pelretia;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvazo.mhbsdk.R;
import com.calvazo.mhbsdk.domain.DataYearMonth;

import java.util.List;

public final class YearMonthGridAdapter extends BaseAdapter {

	private Activity activity;
	private List<DataYearMonth> items;
	private LayoutInflater inflater;
	/**
	 * Set directly by callers; when it is null, a click only refreshes the grid.
	 */
	OnYearMonthClickListener listener;


	public interface OnYearMonthClickListener{
		void onYearMonthClick(int position);
	}

	@Override
	public int getCount() {
		// A null list counts as an empty grid rather than throwing.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 每次取得畫面時重新建立 inflater，用來載入項目的 Layout。
		inflater = LayoutInflater.from(activity);

		ViewHolder viewHolder;
		if (convertView == null) {
			// With a null parent, the layout parameters declared on the inflated layout's root are
			// not applied.
			convertView = inflater.inflate(R.layout.medical_data_dynamic_grid_item, null);

			viewHolder = new ViewHolder();
			viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.nhisdk_data_dynamic_grid_item_layout);
			viewHolder.text = (TextView) convertView.findViewById(R.id.nhisdk_data_dynamic_grid_item_txt);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final YearMonthGridAdapter adapter = this;
		// Captured by the click listener. A fresh listener is attached on every bind, so a
		// recycled view always reports the position it currently shows.
		final int itemPosition = position;

		if (items != null && items.size() > 0) {
			final TextView textView = viewHolder.text;
			//設定背景與文字顏色
			if (items.get(position).getCheck()) {
				textView.setBackgroundResource(R.drawable.bg_bottom_btn_green_bgg);
				textView.setTextColor(activity.getResources().getColor(android.R.color.white));
			}else {
				textView.setBackgroundResource(R.drawable.bg_bottom_btn_green_bgw);
				textView.setTextColor(activity.getResources().getColor(R.color.color_bottom_green));
			}

			viewHolder.text.setText(items.get(position).getYearMonth());
			viewHolder.layout.setOnClickListener(new View.OnClickListener() {
				//項目被點擊時通知監聽者並更新畫面
				@Override
				public void onClick(View v) {
					if (adapter.listener != null) {
						adapter.listener.onYearMonthClick(itemPosition);
					}
					// Runs even without a listener, so every visible cell rereads its check flag.
					adapter.notifyDataSetChanged();
				}
			});
		}else {
			viewHolder.text.setText("");
		}

		return convertView;
	}

	public YearMonthGridAdapter(Activity activity, List<DataYearMonth> items) {
		this.activity = activity;
		this.items = items;
	}

	/**
	 * 每個格子項目用到的元件
	 *
	 */
	static final class ViewHolder {

		TextView text;
		RelativeLayout layout;
	}
}
