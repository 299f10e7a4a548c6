/*
 * Lets the user view and edit three glucose target ranges (before meal, after meal, bedtime), each
 * a low and high value held in a UserSettings. Tapping a range row opens a sliding panel with two
 * NumberPickers seeded from the setting or from defaults. Done copies the picker values back into
 * the field chosen by selectedRangeId and refreshes the labels. On back, saveSettings compares the
 * edited setting with originalSetting and, only when a bound differs, saves it, hands a
 * DiaryChangedEvent to the default EventBus and logs analytics. The unit string decides picker
 * scale: "mmol/L" uses tenths, anything else whole numbers.
 */
package com.dalverex.h2.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.event.DiaryChangedEvent;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.model.UserSettings;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.SettingsManager;
import com.evvezo.android.h2syncapp.R;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import net.simonvt.numberpicker.NumberPicker;

public class SettingTargetRange extends BaseFragment {
	/**
	 * Working copy that the pickers write into; it may be replaced by a UserSettings passed in the
	 * arguments.
	 */
	UserSettings setting;
	/**
	 * Baseline read when the view is created; hasChanges compares the working copy against it.
	 */
	UserSettings originalSetting;
	private TextView beforeMealRangeView, afterMealRangeView, bedtimeRangeView, statusHeader;
	NumberPicker lowRangePicker, highRangePicker;
	private RelativeLayout pickerLayout;
	/**
	 * View id of the range row last opened in the picker; the Done handler uses it to pick which
	 * pair of fields to write.
	 */
	int selectedRangeId = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup fragment, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.setting_target_range_fragment_layout, null);

		// The unit check below applies to the setting read here, and any unit other than "mmol/L"
		// becomes "". A setting replacing it from the "current_setting" argument is used exactly
		// as passed.
		setting = SettingsManager.getUserSettings();
		originalSetting = SettingsManager.getUserSettings();
		if (!"mmol/L".equals(setting.getUnit())) {
			setting.setUnit("");
		}

		Bundle args = getArguments();
		if (args != null && args.containsKey("current_setting")) {
			UserSettings tempSetting = (UserSettings) args.getSerializable("current_setting");
			if (tempSetting != null) {
				setting = tempSetting;
			}
		}

		beforeMealRangeView = (TextView) v.findViewById(R.id.before_meal_range);
		afterMealRangeView = (TextView) v.findViewById(R.id.after_meal_range);
		bedtimeRangeView = (TextView) v.findViewById(R.id.bedtime_range);

		pickerLayout = (RelativeLayout)v.findViewById(R.id.picker_layout);

		statusHeader = (TextView) v.findViewById(R.id.status_header);

		lowRangePicker = (NumberPicker) v.findViewById(R.id.low_range_picker);
		highRangePicker = (NumberPicker) v.findViewById(R.id.high_range_picker);

		v.findViewById(R.id.setting_before_meal_range).setOnClickListener(rangeClickListener);
		v.findViewById(R.id.setting_after_meal_range).setOnClickListener(rangeClickListener);
		v.findViewById(R.id.setting_bedtime_range).setOnClickListener(rangeClickListener);

		v.findViewById(R.id.picker_done).setOnClickListener(pickerClickListener);
		v.findViewById(R.id.picker_cancel).setOnClickListener(pickerClickListener);

		// Fills the three row labels before the view is returned, so they show the current values
		// on first display.
		updateRangeLabels();

		return v;
	}

	/**
	 * With show true, records id in selectedRangeId, sets the header and seeds both pickers, then
	 * slides the panel up. With show false, hides it and slides it down, and id is ignored. Does
	 * nothing if pickerLayout is null.
	 */
	private void showPicker(boolean show, int id) {
		double lowValue = 0;
		double highValue = 0;
		
		if (pickerLayout != null) {
			if (show) {
				pickerLayout.setVisibility(View.VISIBLE);
				
				selectedRangeId = id;
				switch (id) {
				case R.id.setting_before_meal_range:
					statusHeader.setText(getString(R.string.before_meal));
					// Both bounds being zero counts as "never set" and triggers the defaults. A
					// range with only one zero bound keeps its stored values.
					if (setting.beforeMealLow == 0 && setting.beforeMealHigh == 0) {
						// Default before-meal range is 80 to 130, given in the "" unit and
						// converted to the current unit. After meal uses 80 to 180, and bedtime
						// uses 110 to 150.
						lowValue = AppUtils.convertGlucose("", setting.getUnit(),
								80);
						highValue = AppUtils.convertGlucose("", setting.getUnit(),
								130);
					} else {
						lowValue = setting.beforeMealLow;
						highValue = setting.beforeMealHigh;
					}
					break;
				case R.id.setting_after_meal_range:
					statusHeader.setText(getString(R.string.after_meal));
					if (setting.afterMealLow == 0 && setting.afterMealHigh == 0) {
						lowValue = AppUtils.convertGlucose("", setting.getUnit(),
								80);
						highValue = AppUtils.convertGlucose("", setting.getUnit(),
								180);
					} else {
						lowValue = setting.afterMealLow;
						highValue = setting.afterMealHigh;
					}
					break;
				case R.id.setting_bedtime_range:
					statusHeader.setText(getString(R.string.bedtime));
					if (setting.bedtimeLow == 0 && setting.bedtimeHigh == 0) {
						lowValue = AppUtils.convertGlucose("", setting.getUnit(),
								110);
						highValue = AppUtils.convertGlucose("", setting.getUnit(),
								150);
					} else {
						lowValue = setting.bedtimeLow;
						highValue = setting.bedtimeHigh;
					}
					break;
				}
				
				// The pickers are rebuilt on every open, so a change of unit between opens is
				// reflected in the picker scale.
				setupPicker(lowRangePicker, lowValue);
				setupPicker(highRangePicker, highValue);

				Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
						R.anim.slide_up);
				
				pickerLayout.startAnimation(slideUp);
				
			} else {
				pickerLayout.setVisibility(View.GONE);
				
				Animation slideDown = AnimationUtils.loadAnimation(getActivity(),
						R.anim.slide_down);
						pickerLayout.startAnimation(slideDown);
			}
			
		}
		
	}

	/**
	 * Sends one change event whose custom dimension 1 holds the value as text; for example, 7.2
	 * becomes "7.2". Analytics failures are printed and swallowed so they cannot interrupt saving.
	 */
	private void logRangeEvent(String type, double value) {
		try {
			Map<Integer, String> param = new HashMap<Integer, String>();
			param.put(1, String.valueOf(value));
			Analytics.trackEventWithDimensions(getActivity(),
					getTitle(), Analytics.CATEGORY, Analytics.ACTION_CHANGE,
					type, null, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean goBack() {
		boolean back  = false;
		saveSettings();
		getNavigator().getTabBar().setVisible(true);
		if (pickerLayout.getVisibility() == View.VISIBLE) {
			showPicker(false, 0);
		} else {
			back = super.goBack();
		}
		return back;
	}

	/**
	 * Only the six bound fields take part in the change check, so a change to the unit alone is
	 * not saved here. Without changes, only the back event is tracked.
	 */
	private void saveSettings() {

		if (hasChanges()) {
			SettingsManager.settingsChanged = true;
			SettingsManager.saveUserSettings(setting, true);
			// Raised after the save so that listeners reading settings see the new ranges.
			EventBus.getDefault().c(new DiaryChangedEvent());

			try {
				if (getTitle() != null) {
					Analytics.trackEvent(getActivity(),
							getTitle(), Analytics.CATEGORY,
							Analytics.ACTION_BACK, "back", null);
				}
				// Logs all six bounds, not only the changed ones.
				logRangeEvent("before_meal_low",
						setting.beforeMealLow);
				logRangeEvent("before_meal_high",
						setting.beforeMealHigh);
				logRangeEvent("after_meal_low",
						setting.afterMealLow);
				logRangeEvent("after_meal_high",
						setting.afterMealHigh);
				logRangeEvent("bedtime_low", setting.bedtimeLow);
				logRangeEvent("bedtime_high",
						setting.bedtimeHigh);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (getTitle() != null) {
				Analytics.trackEvent(getActivity(),
						getTitle(), Analytics.CATEGORY,
						Analytics.ACTION_BACK, "back", null);
			}
		}

	}

	/**
	 * Shared by the three range rows; the clicked view's id tells showPicker which range to load.
	 * The tab bar is hidden while the picker is open.
	 */
	View.OnClickListener rangeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showPicker(true, v.getId());
			getNavigator().getTabBar().setVisible(false);
		}
	};

	View.OnClickListener pickerClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only Done writes values; Cancel falls through to closing the panel and leaves the
			// setting untouched.
			if (v.getId() == R.id.picker_done) {
				double value;
				if ("mmol/L".equals(setting.getUnit())) {
					// In mmol/L the picker index is tenths, so index 72 is stored as 7.2.
					value = lowRangePicker.getValue() / 10.0;
				} else {
					value = lowRangePicker.getValue();
				}
				switch(selectedRangeId)
				{
				case R.id.setting_before_meal_range:
					setting.beforeMealLow = value;
					break;
				case R.id.setting_after_meal_range:
					setting.afterMealLow = value;
					break;
				case R.id.setting_bedtime_range:
					setting.bedtimeLow = value;
					break;
				}

				if ("mmol/L".equals(setting.getUnit())) {
					value = highRangePicker.getValue() / 10.0;
				} else {
					value = highRangePicker.getValue();
				}
				switch(selectedRangeId)
				{
				case R.id.setting_before_meal_range:
					setting.beforeMealHigh = value;
					break;
				case R.id.setting_after_meal_range:
					setting.afterMealHigh = value;
					break;
				case R.id.setting_bedtime_range:
					setting.bedtimeHigh = value;
					break;
				}
				updateRangeLabels();

			}
			// Passes the button id, which showPicker ignores when hiding.
			showPicker(false, v.getId());
			getNavigator().getTabBar().setVisible(true);
		}
	};

	/**
	 * For mmol/L, indexes 0 to 140 show "0.0" to "14.0"; a value of 5.46 rounds to 5.5 and selects
	 * index 55. Otherwise the range is 0 to 250, and the value is truncated, so 130.7 selects 130.
	 */
	private void setupPicker(NumberPicker picker, double value) {
		if ("mmol/L".equals(setting.getUnit())) {
			picker.setMinValue(0);
			picker.setMaxValue(140);
			
			String[] rangeString = new String[141];
			for (int i = 0; i <= 140; i++) {
				rangeString[i] = (float) i / 10 + "";
			}
			picker.setDisplayedValues(rangeString);
			// Rounding to one decimal before scaling selects the nearest tenth rather than
			// truncating a value such as 5.46.
			picker.setValue((int)(AppUtils.round(value, 1) * 10));
		} else {
			picker.setMinValue(0);
			picker.setMaxValue(250);
			picker.setValue((int)(value));
		}
	}

	final void updateRangeLabels() {
		// Each row shows "low/high", for example "80/130", with formatting done by
		// AppUtils.formatValue.
		beforeMealRangeView.setText(AppUtils.formatValue(setting.beforeMealLow) + "/" + AppUtils.formatValue(setting.beforeMealHigh));
		afterMealRangeView.setText(AppUtils.formatValue(setting.afterMealLow) + "/" + AppUtils.formatValue(setting.afterMealHigh));
		bedtimeRangeView.setText(AppUtils.formatValue(setting.bedtimeLow) + "/" + AppUtils.formatValue(setting.bedtimeHigh));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle2("Target_range");
	}

	@Override
	public void onStart() {
		super.onStart();
		Analytics.trackScreen(getActivity(),
				"Target_range");
	}

	@Override
	public void setupActionBar() {
		super.setupActionBar();
		CustomActionBar actionBar = this.getActionBar2();
		actionBar.setMode(ActionBarMode.TITLE);
		actionBar.setTitle(getResources().getString(R.string.title_target_range));
		actionBar.showBackButton(true);
		actionBar.setBackTitle(getResources().getString(R.string.tab_settings));
		actionBar.setBackButtonClickListener(backClickListener11);
		actionBar.setInfoButtonVisible(true, actionBarClickListener);
		// The tab bar stays hidden for this screen; goBack and the picker's close path turn it
		// back on.
		getNavigator().getTabBar().setVisible(false);
	}

	private View.OnClickListener backClickListener11 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			goBack();
		}
	};

	private View.OnClickListener actionBarClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the info page with no arguments.
			getNavigator().navigateToFragmentWithClass(
					TargetRangeInfoPage.class, null);
		}
	};
	
	/**
	 * Uses non-short-circuit | so all six comparisons run; the result is true if any bound
	 * differs. The comparison is exact double equality, so 7.2 versus 7.20001 counts as a change.
	 */
	private boolean hasChanges() {
		return 
			originalSetting.beforeMealLow != setting.beforeMealLow |
			originalSetting.beforeMealHigh != setting.beforeMealHigh |
			originalSetting.afterMealLow != setting.afterMealLow |
			originalSetting.afterMealHigh != setting.afterMealHigh |
			originalSetting.bedtimeLow != setting.bedtimeLow |
			originalSetting.bedtimeHigh != setting.bedtimeHigh
			;
	}
}
