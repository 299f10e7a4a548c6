/*
 * A three-column numeric keypad built on a GridView. On construction it sizes the cells, loads key
 * labels from string-array resources and hands them to a KeyboardAdapter. The labels depend on the
 * chosen format and, for decimals, on the device's decimal separator. Switching the format later
 * reloads the labels into the same adapter instead of building a new one, and clicks reach the
 * caller through the grid's item-click listener.
 */
package com.dalverex.h2.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evvezo.android.h2syncapp.R;

import d1.KeyboardAdapter;
import h1.DisplayUtils;
import hs.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomH2Keyboard extends GridView {

	/**
	 * Overwritten by loadKeys each time it runs, so it holds the separator that applied at the
	 * last key load.
	 */
	protected char decimalSeparator = '.';
	protected KeyboardAdapter adapter;
	List<String> keys = new ArrayList<String>();
	private KeyboardFormat format = KeyboardFormat.INTEGER;
	private final Context context;

	public CustomH2Keyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	/** generating key which depend on user's number format*/
	private List<String> loadKeys(KeyboardFormat format) {
		// Read on every load, so a format switch picks up the separator current at that moment.
		decimalSeparator = DisplayUtils.getDecimalSeparator();
		List<String> keys = new ArrayList<String>();

		/* generating keys for decimal format inputs*/
		if (format == KeyboardFormat.DECIMAL) {
			// Only a comma selects the comma layout; any other separator falls back to the point
			// layout.
			if (decimalSeparator == ',') {
			/* if decimal separator is comma. */
				for (String key : context.getResources().getStringArray(R.array.keyboard_with_comma)) {
					keys.add(key);
				}
			}
			else {
			/* if decimal separator is point. */
				for (String key : context.getResources().getStringArray(R.array.keyboard_with_point)) {
					keys.add(key);
				}
			}
		}
		else {
		/* generating keys for integer format normal keyboard*/
			for (String key : context.getResources().getStringArray(R.array.keyboard_normal)) {
				keys.add(key);
			}
		}
		return keys;
	}

	private void init() {
        int numColumns = 3;
        float scaleFactor = 1f;
        int width = DisplayUtils.getColumnWidth(context, numColumns, scaleFactor);
        int gap = DensityUtil.dpToPx(1f);
        // The 250 dp block is split into four rows after taking out four 1 dp gaps; for example,
        // if dpToPx gave 500 and 2, each cell would be (500 - 8) / 4 = 123 px high.
        int height = (DensityUtil.dpToPx(250f) - gap * 4) / 4;
        setColumnWidth(width);
        // Always INTEGER here, because format has not been changed yet during construction.
        keys = loadKeys(format);
        this.adapter = new KeyboardAdapter(context, R.layout.h2_keyboard_item, keys, width, height);
        this.setAdapter(adapter);
    }

	//setter for keyboard listener
	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		// A null listener is ignored, so this cannot remove a listener that is already set.
		if(listener != null) {
			this.setOnItemClickListener(listener);
		}
	}

	public void setKeyboardFormat(KeyboardFormat format) {
		// Asking for the current format again does nothing, so the adapter is not cleared for no
		// reason.
		if (!this.format.equals(format)) {
			this.format = format;
			// Clear first so the new labels replace the old ones instead of being appended after
			// them.
			adapter.clear();
			keys = loadKeys(format);
			adapter.addAll(keys);
			adapter.notifyDataSetChanged();
		}
	}

	public enum KeyboardFormat {
		INTEGER,
		DECIMAL
	}
}
