/*
 * Edits the carbs amount, insulin amount and insulin type of a diary entry. Values arrive in the
 * arguments and go back from goBack under "carbs_value", "insulin_value" and "insulin_type".
 * refreshInsulinTypes fills five fixed type buttons from the selected type and the types cached in
 * UserSettings, both when the view is created and when state is restored. Clicks on the buttons,
 * the type label and the clear action are handled by listener classes of this package.
 */
package com.dalverex.h2.fragment.diaries;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.InsulinView;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.util.UserSettings;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.LinkedList;

public class InsulinTypeFragment extends BaseFragment {

	EditText carbsEdit;
	EditText insulinEdit;
	private TextView insulinTypeText;
	ArrayList<InsulinView> insulinViews;
	String selectedInsulinType = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("dev_user", "oncreate: ");
		View v = inflater
				.inflate(R.layout.insulin_fragment_layout, null);
		carbsEdit = (EditText) v.findViewById(R.id.carbs_text);
		insulinEdit = (EditText) v.findViewById(R.id.insulin_text);
		insulinTypeText = (TextView) v.findViewById(R.id.insulin_type_text);
		insulinViews = new ArrayList<InsulinView>();
		InsulinView iv;
		// The layout must contain all five views; each gets the same click listener, and the list
		// order decides which slot refreshInsulinTypes fills first.
		int[] ids = new int[] { R.id.type_1, R.id.type_2, R.id.type_3,
				R.id.type_4, R.id.type_5 };
		for (int i = 0; i < 5; i++) {
			iv = (InsulinView) v.findViewById(ids[i]);
			iv.setOnClickListener(insulinViewClickListener);
			insulinViews.add(iv);
		}
		Bundle b = getArguments();
		if (b != null) {
			// A value of zero or less leaves the field empty, which matches goBack storing 0 for
			// blank input; a stored 10 shows as "10.0".
			if (b.containsKey("carbs_value")
					&& b.getFloat("carbs_value") > 0) {
				carbsEdit.setText(""
						+ b.getFloat("carbs_value"));
			}
			if (b.containsKey("insulin_value")
					&& b.getFloat("insulin_value") > 0) {
				insulinEdit.setText(""
						+ b.getFloat("insulin_value"));
			}
			if (b.containsKey("insulin_type")
					&& !"null".equals(b
							.getString("insulin_type"))) {
				selectedInsulinType = b
						.getString("insulin_type");
			}
			if (b != null
					&& b
							.containsKey("extra_insulin_type_display_name")
					&& !"null".equals(b
							.getString("extra_insulin_type_display_name"))) {
				extraInsulinTypeName = b
						.getString("extra_insulin_type_display_name");
			}
		}
		refreshInsulinTypes();
		insulinTypeText.setOnClickListener(insulinTypeClickListener);
		return v;
	}

	@Override
	public void onStateRestored(Bundle b) {
		if (b != null && b.containsKey("insulin_type")
				&& !"null".equals(b.getString("insulin_type"))) {
			selectedInsulinType = b.getString("insulin_type");
		}
		if (b != null
				&& b.containsKey("extra_insulin_type_display_name")
				&& !"null".equals(b.getString("extra_insulin_type_display_name"))) {
			extraInsulinTypeName = b
					.getString("extra_insulin_type_display_name");
		}
		refreshInsulinTypes();
	}

	@Override
	public void setupActionBar() {
		super.setupActionBar();
		CustomActionBar actionBar = getActionBar2();
		if (getActivity() != null && actionBar != null) {
			actionBar.setMode(ActionBarMode.TITLE);
			actionBar.setTitle(getActivity().getString(R.string.carbs_insulin));
			actionBar.showBackButton(true);
			actionBar.setRightText(getString(R.string.clear));
			actionBar.setRightTextVisible(true, clearClickListener);
		}
	}

	View.OnClickListener clearClickListener = new ClearInsulinClickListener(this);

	@Override
	public boolean goBack() {
		Bundle b = getSavedBundle();
		try {
			// Blank or non-numeric text makes parseFloat throw, and 0 is stored instead; trim lets
			// " 8 " parse as 8.0.
			float carbs = Float.parseFloat(carbsEdit.getText().toString()
					.trim());
			b.putFloat("carbs_value", carbs);
		} catch (Exception ex) {
			b.putFloat("carbs_value", 0);
		}
		try {
			float insulin = Float.parseFloat(insulinEdit.getText().toString()
					.trim());
			b.putFloat("insulin_value", insulin);
		} catch (Exception ex) {
			b.putFloat("insulin_value", 0);
		}
		try {
			b.putString("insulin_type", selectedInsulinType);
		} catch (Exception e) {
			b.putString("insulin_type", "");
		}
		return super.goBack(b);
	}

	View.OnClickListener insulinTypeClickListener = new InsulinTypeClickListener(this);

	private void refreshInsulinTypes() {
		LinkedList<String> cacheInsulinTypes = UserSettings.getCachedInsulinTypes();
		// The label shows the "others" string once there is anything to choose from, and the hint
		// otherwise.
		if (cacheInsulinTypes.size() > 0 || !selectedInsulinType.isEmpty()) {
			insulinTypeText.setText(getString(R.string.others));
		} else {
			insulinTypeText.setText(getString(R.string.hint_insulin_type));
		}
		// With a selection, slot 0 always holds it and is marked selected, and cached types fill
		// slots 1 to 4, skipping the selected one. Example: selected X with cache [Y, X, Z] gives
		// X, Y, Z, and the last two slots are hidden.
		if (!selectedInsulinType.isEmpty()) {
			// set first insulin type views
			InsulinView first = this.insulinViews.get(0);
			first.setVisibility(View.VISIBLE);
			// Types with an entry in NAME_RES_IDS show their string resource, and others show
			// their raw name; the tag always keeps the raw type.
			String name = (InsulinTypeList.NAME_RES_IDS.get(selectedInsulinType) == null) ? selectedInsulinType
					: getString(InsulinTypeList.NAME_RES_IDS.get(selectedInsulinType));
			first.setText(name);
			first.setSelected(true);
			first.setTag(selectedInsulinType);
			int i = 1;
			for (String type : cacheInsulinTypes) {
				// The i < 5 check caps the extra slots at four, so further cached types are not
				// shown.
				if (!type.equals(selectedInsulinType) && i < 5) {
					InsulinView other = this.insulinViews.get(i);
					other.setVisibility(View.VISIBLE);
					name = (InsulinTypeList.NAME_RES_IDS.get(type) == null) ? type
						: getString(InsulinTypeList.NAME_RES_IDS.get(type));
					other.setText(name);
					other.setSelected(false);
					other.setTag(type);
					i++;
				}
			}
			for (; i < 5; i++) {
				InsulinView other = this.insulinViews.get(i);
				other.setVisibility(View.GONE);
			}
		} else {
			// no insulin type selected, set other insulin type like this
			for (int i = 0; i < 5; i++) {
				InsulinView insulinView = this.insulinViews.get(i);
				insulinView.setSelected(false);
				// With no selection, only the first five cached types appear, none of them
				// selected.
				if (i < cacheInsulinTypes.size()) {
					insulinView.setVisibility(View.VISIBLE);
					String name = (InsulinTypeList.NAME_RES_IDS.get(cacheInsulinTypes
							.get(i)) == null) ? cacheInsulinTypes.get(i)
							: getString(InsulinTypeList.NAME_RES_IDS.get(cacheInsulinTypes.get(i)));
					insulinView.setText(name);
					insulinView.setTag(cacheInsulinTypes.get(i));
				} else {
					insulinView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Set from the arguments and from restored state; refreshInsulinTypes does not read it.
	 */
	private String extraInsulinTypeName = "";
	View.OnClickListener insulinViewClickListener = new InsulinViewClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle2("Insulin_Details");
	}

	@Override
	public void onStart() {
		super.onStart();
		Analytics.trackScreen(getActivity(), "Insulin_Details");
	}
}
