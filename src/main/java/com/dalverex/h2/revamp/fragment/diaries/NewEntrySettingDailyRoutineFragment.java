/*
 * Lets the user set five daily routine times (wake-up, breakfast, lunch, dinner, bed) and saves
 * them to user settings on the way back. onCreateView finds the views and gives each time a
 * default. It then applies any stored "HH:mm" string, taken from the settings manager or from an
 * argument bundle. Tapping a row records its index in selectedIndex, loads that time into the hour
 * and minute pickers and slides up the footer. Done runs saveSelectedTime, which checks the picked
 * time against the other four and either stores it or shows an error. goBack compares the shown
 * texts with the stored settings and saves and logs them when any differ.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.ActionBar;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.model.UserSettings;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.UserSettingsManager;
import com.evvezo.android.h2syncapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Fragment for daily routine setup
 *
 */
public class NewEntrySettingDailyRoutineFragment extends CommonFragment {
	/**
	 * Selected entry type 0 - wake up 1 - breakfast 2 - lunch 3 - dinner 4 -
	 * sleep
	 */
	int selectedIndex;
	/** Wake up time value */
	float wakeUpHour;
	/** Breakfast time value */
	float breakfastHour;
	/** Lunch time value */
	float lunchHour;
	/** Dinner time value */
	float dinnerHour;
	/** Bed time value */
	float bedHour;

	/** Wake up time text view */
	TextView wakeUpValue;
	/** Breakfast time text view */
	TextView breakfastValue;
	/** Lunch time text view */
	TextView lunchValue;
	/** Dinner time text view */
	TextView dinnerValue;
	/** Bed time text view */
	TextView bedValue;
	/** Title in footer area */
	TextView titleView;

	/** Wake up time */
	private Calendar wakeUpTime;
	/** Breakfast time */
	private Calendar breakfastTime;
	/** Lunch time */
	private Calendar lunchTime;
	/** Dinner time */
	private Calendar dinnerTime;
	/** Bed time */
	private Calendar bedTime;

	/** Scroller for hours selection */
	private NumberPicker hourPicker;
	/** Scroller for minute selection */
	private NumberPicker minutePicker;

	/** Footer area linear layout */
	private LinearLayout footerArea;

	/** Action bar for the screen */
	private CustomActionBar actionBar;

	/**
	 * Set through setBackClickListener; while it is null the OK button only hides the footer and
	 * raises no change flag.
	 */
	View.OnClickListener backClickListener = null;
	private View.OnClickListener backButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getActivity().onBackPressed();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle2("Daily_routine");
	}

	@Override
	public void onStart() {
		super.onStart();
		Analytics.sendScreenView(getActivity(),
				"Daily_routine");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so no layout params from the container are applied to the
		// root view.
		View view = inflater.inflate(R.layout.fragment_setting_daily_rountine,
				null);

		// Stored settings are the default source. A non-null UserSettings under
		// "key_current_setting" in the arguments replaces them for display only, since goBack
		// reads and writes the manager's settings.
		UserSettings userSetting = UserSettingsManager.getSettings();

		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("key_current_setting")) {
			UserSettings object = (UserSettings) bundle
					.getSerializable("key_current_setting");
			if (object != null)
				userSetting = object;
		}

		// All five rows share one listener, which tells them apart by view id.
		view.findViewById(R.id.setting_dr_wake_up).setOnClickListener(
				timeClickListener);
		view.findViewById(R.id.setting_dr_breakfast).setOnClickListener(
				timeClickListener);
		view.findViewById(R.id.setting_dr_lunch).setOnClickListener(
				timeClickListener);
		view.findViewById(R.id.setting_dr_dinner).setOnClickListener(
				timeClickListener);
		view.findViewById(R.id.setting_dr_bed).setOnClickListener(
				timeClickListener);
		footerArea = (LinearLayout) view
				.findViewById(R.id.setting_dr_footer_area);
		wakeUpValue = (TextView) view.findViewById(R.id.setting_dr_wake_up_value);
		breakfastValue = (TextView) view
				.findViewById(R.id.setting_dr_breakfast_value);
		lunchValue = (TextView) view.findViewById(R.id.setting_dr_lunch_value);
		dinnerValue = (TextView) view.findViewById(R.id.setting_dr_dinner_value);
		bedValue = (TextView) view.findViewById(R.id.setting_dr_bed_value);
		titleView = (TextView) view.findViewById(R.id.setting_dr_title);
		AppUtils.applyTextColor(titleView, Color.WHITE);

		hourPicker = (NumberPicker) view.findViewById(R.id.hour_picker);
		// The ranges match Calendar.HOUR_OF_DAY (0 to 23) and MINUTE (0 to 59), so updatePickers
		// can copy those fields straight in.
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(23);
		// Keeps the picker's inner text field from taking focus, so values change by scrolling
		// rather than by typing.
		hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		minutePicker = (NumberPicker) view.findViewById(R.id.minute_picker);
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);
		minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		// Cancel, Done and OK share okClickListener, which branches on the view id.
		view.findViewById(R.id.btn_cancel).setOnClickListener(okClickListener);

		view.findViewById(R.id.btn_done).setOnClickListener(okClickListener);

		view.findViewById(R.id.daily_routine_ok).setOnClickListener(
				okClickListener);

		if (getArguments() != null && getArguments().containsKey("key_show_ok_btn")
				&& getArguments().getBoolean("key_show_ok_btn", false)) {
			view.findViewById(R.id.daily_routine_ok).setVisibility(View.VISIBLE);
		}

		// Must be set before initDefaultTimes, whose updatePickers call reads it to choose which
		// time the pickers show.
		selectedIndex = 0;

		// Order matters: the TextViews and pickers found above must exist before initDefaultTimes
		// writes to them, and the Calendars it creates must exist before loadRoutine sets fields
		// on them.
		initDefaultTimes();
		loadRoutine(userSetting);

		return view;
	}

	/**
	 * Setup action bar
	 */
	@Override
	public void setupActionBar() {
		// Replaces the standard title with a CustomActionBar whose back button is labelled with
		// the settings tab name and hands off to the activity's back handling.
		getActivity().getActionBar()
				.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar = new CustomActionBar(getActivity());
		actionBar.setMode(ActionBarMode.TITLE);
		actionBar.setTitle(getString(R.string.daily_rountine));

		actionBar.showBackButton(true);
		actionBar.setBackTitle(getString(R.string.tab_settings));
		actionBar.setBackButtonClickListener(backButtonListener);

		getActivity().getActionBar().setCustomView(actionBar);
	}

	/**
	 * Log setting changes
	 */
	private void logSettingChanged(String label, String value) {
		// The value goes into the custom-dimension map under key 1, and the event is skipped when
		// getTitle() is null.
		Map<Integer, String> values = new HashMap<Integer, String>();
		values.put(1, value);
		if (getTitle() != null)
			Analytics.sendEvent(getActivity(), getTitle(),
					Analytics.EVENT_CATEGORY, Analytics.ACTION_SETTING_CHANGED, label, null,
					values);
	}

	/**
	 * Click listener for time selection
	 */
	private View.OnClickListener timeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Maps the tapped row to the index that updatePickers and saveSelectedTime switch on;
			// an unknown id falls back to wake-up (0).
			switch (v.getId()) {
			case R.id.setting_dr_breakfast:
				selectedIndex = 1;
				break;
			case R.id.setting_dr_bed:
				selectedIndex = 4;
				break;
			case R.id.setting_dr_lunch:
				selectedIndex = 2;
				break;
			case R.id.setting_dr_dinner:
				selectedIndex = 3;
				break;
			case R.id.setting_dr_wake_up:
			default:
				selectedIndex = 0;
				break;
			}

			// The pickers show the stored time of the chosen entry, not values left over from an
			// earlier cancelled edit.
			updatePickers();

			setFooterVisible(true);
		}
	};

	/**
	 * Click listener for apply button in footer area
	 */
	private View.OnClickListener okClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_done:
				// The footer is hidden after the save attempt whether or not the time passed its
				// check; a rejected value is dropped, and the dialog is the only feedback.
				saveSelectedTime();
				setFooterVisible(false);
				break;
			case R.id.daily_routine_ok:
				// With a listener set, this flags the settings as changed and hands control to the
				// host with a null view; without one, only the footer hide below happens.
				if (backClickListener != null) {

					UserSettingsManager.settingsChanged = true;
					backClickListener.onClick(null);
					if (getTitle() != null)
						Analytics.sendEvent(getActivity(), getTitle(),
								Analytics.EVENT_CATEGORY, Analytics.ACTION_NAVIGATION,
								"back", null);
				}
				// falls through to hide the footer
			case R.id.btn_cancel:
			default:
				setFooterVisible(false);
				break;
			}

		}
	};

	/**
	 * Load routine times from the given settings
	 */
	private void loadRoutine(UserSettings userSetting) {

		// Any of these may be null or empty, in which case that entry keeps its default from
		// initDefaultTimes.
		String wakeUp = userSetting.dailyRoutine.wakeUp;
		String breakfast = userSetting.dailyRoutine.breakfast;
		String lunch = userSetting.dailyRoutine.lunch;
		String dinner = userSetting.dailyRoutine.dinner;
		String sleep = userSetting.dailyRoutine.bedtime;

		try {
			// Each string is parsed once for the hour and again for the minute, and its TextView
			// shows the stored string as it is rather than a reformatted one.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			if (wakeUp != null && !wakeUp.isEmpty()) {
				wakeUpTime.set(Calendar.HOUR_OF_DAY, sdf.parse(wakeUp).getHours());
				wakeUpTime.set(Calendar.MINUTE, sdf.parse(wakeUp).getMinutes());
				wakeUpValue.setText(wakeUp);
			}
			if (breakfast != null && !breakfast.isEmpty()) {
				breakfastTime.set(Calendar.HOUR_OF_DAY, sdf.parse(breakfast)
						.getHours());
				breakfastTime.set(Calendar.MINUTE, sdf.parse(breakfast)
						.getMinutes());
				breakfastValue.setText(breakfast);
			}
			if (lunch != null && !lunch.isEmpty()) {
				lunchTime.set(Calendar.HOUR_OF_DAY, sdf.parse(lunch).getHours());
				lunchTime.set(Calendar.MINUTE, sdf.parse(lunch).getMinutes());
				lunchValue.setText(lunch);
			}
			if (dinner != null && !dinner.isEmpty()) {
				dinnerTime.set(Calendar.HOUR_OF_DAY, sdf.parse(dinner).getHours());
				dinnerTime.set(Calendar.MINUTE, sdf.parse(dinner).getMinutes());
				dinnerValue.setText(dinner);
			}
			if (sleep != null && !sleep.isEmpty()) {
				bedTime.set(Calendar.HOUR_OF_DAY, sdf.parse(sleep).getHours());
				bedTime.set(Calendar.MINUTE, sdf.parse(sleep).getMinutes());
				bedValue.setText(sleep);
			}

			updatePickers();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialize time text view with default time
	 */
	private void initDefaultTimes() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		// Each Calendar starts from the current date and time, and only its hour and minute are
		// set here.
		wakeUpTime = Calendar.getInstance(Locale.US);
		wakeUpTime.set(Calendar.HOUR_OF_DAY, 7);
		wakeUpTime.set(Calendar.MINUTE, 0);
		wakeUpValue.setText(sdf.format(wakeUpTime.getTime()));

		breakfastTime = Calendar.getInstance(Locale.US);
		breakfastTime.set(Calendar.HOUR_OF_DAY, 8);
		breakfastTime.set(Calendar.MINUTE, 0);
		breakfastValue.setText(sdf.format(breakfastTime.getTime()));

		lunchTime = Calendar.getInstance(Locale.US);
		lunchTime.set(Calendar.HOUR_OF_DAY, 12);
		lunchTime.set(Calendar.MINUTE, 0);
		lunchValue.setText(sdf.format(lunchTime.getTime()));

		dinnerTime = Calendar.getInstance(Locale.US);
		dinnerTime.set(Calendar.HOUR_OF_DAY, 18);
		dinnerTime.set(Calendar.MINUTE, 0);
		dinnerValue.setText(sdf.format(dinnerTime.getTime()));

		bedTime = Calendar.getInstance(Locale.US);
		bedTime.set(Calendar.HOUR_OF_DAY, 22);
		bedTime.set(Calendar.MINUTE, 0);
		bedValue.setText(sdf.format(bedTime.getTime()));

		updatePickers();
	}

	/**
	 * Update Number Pickers with latest data
	 */
	final void updatePickers() {
		// Starts from the current time, so an index outside 0 to 4 leaves the pickers on the
		// present hour and minute.
		Calendar c = Calendar.getInstance(Locale.US);

		switch (selectedIndex) {
		case 1:
			c = (Calendar) breakfastTime.clone();
			break;
		case 2:
			c = (Calendar) lunchTime.clone();
			break;
		case 3:
			c = (Calendar) dinnerTime.clone();
			break;
		case 4:
			c = (Calendar) bedTime.clone();
			break;
		case 0:
			c = (Calendar) wakeUpTime.clone();
			break;
		default:
			break;
		}
		hourPicker.setValue(c.get(Calendar.HOUR_OF_DAY));
		minutePicker.setValue(c.get(Calendar.MINUTE));
	}

	/**
	 * Save time for selected Entry type
	 */
	final void saveSelectedTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Calendar c;
		// All five hour values are recomputed from the committed Calendars on every call, because
		// the check methods shift them by 24 in place; without this, the shifts from one check
		// would carry into the next.
		wakeUpHour = AppUtils.toHourValue(wakeUpTime);
		breakfastHour = AppUtils.toHourValue(breakfastTime);
		lunchHour = AppUtils.toHourValue(lunchTime);
		dinnerHour = AppUtils.toHourValue(dinnerTime);
		bedHour = AppUtils.toHourValue(bedTime);
		int result;
		switch (selectedIndex) {
		case 1:
			// The picked time goes into a clone so the check sees it as breakfastHour, while
			// breakfastTime itself changes only when the check returns 0. The same pattern repeats
			// for each entry below.
			c = (Calendar) breakfastTime.clone();
			c.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
			c.set(Calendar.MINUTE, minutePicker.getValue());
			breakfastHour = AppUtils.toHourValue(c);
			result = checkBreakfastOrder();
			// A result of 1 or 2 picks the "earlier" or "later" message, and the stored time and
			// its text stay as they were.
			if (result == 1) {
				showTimeError(getString(R.string.dr_earlier_breakfast_time));
			} else if (result == 2) {
				showTimeError(getString(R.string.dr_later_breakfast_time));
			} else {
				breakfastTime.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
				breakfastTime.set(Calendar.MINUTE, minutePicker.getValue());
				breakfastValue.setText(sdf.format(breakfastTime.getTime()));
			}
			break;
		case 2:
			c = (Calendar) lunchTime.clone();
			c.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
			c.set(Calendar.MINUTE, minutePicker.getValue());
			lunchHour = AppUtils.toHourValue(c);
			result = checkLunchOrder();
			if (result == 1) {
				showTimeError(getString(R.string.dr_earlier_lunch_time));
			} else if (result == 2) {
				showTimeError(getString(R.string.dr_later_lunch_time));
			} else {
				lunchTime.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
				lunchTime.set(Calendar.MINUTE, minutePicker.getValue());
				lunchValue.setText(sdf.format(lunchTime.getTime()));
			}
			break;
		case 3:
			c = (Calendar) dinnerTime.clone();
			c.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
			c.set(Calendar.MINUTE, minutePicker.getValue());
			dinnerHour = AppUtils.toHourValue(c);
			result = checkDinnerOrder();
			if (result == 1) {
				showTimeError(getString(R.string.dr_earlier_dinner_time));
			} else if (result == 2) {
				showTimeError(getString(R.string.dr_later_dinner_time));
			} else {
				dinnerTime.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
				dinnerTime.set(Calendar.MINUTE, minutePicker.getValue());
				dinnerValue.setText(sdf.format(dinnerTime.getTime()));
			}
			break;
		case 4:
			c = (Calendar) bedTime.clone();
			c.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
			c.set(Calendar.MINUTE, minutePicker.getValue());
			bedHour = AppUtils.toHourValue(c);
			result = checkBedOrder();
			if (result == 1) {
				showTimeError(getString(R.string.dr_earlier_bed_time));
			} else if (result == 2) {
				showTimeError(getString(R.string.dr_later_bed_time));
			} else {
				bedTime.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
				bedTime.set(Calendar.MINUTE, minutePicker.getValue());
				bedValue.setText(sdf.format(bedTime.getTime()));
			}
			break;
		case 0:
			c = (Calendar) wakeUpTime.clone();
			c.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
			c.set(Calendar.MINUTE, minutePicker.getValue());
			wakeUpHour = AppUtils.toHourValue(c);
			result = checkWakeUpOrder();
			if (result == 1) {
				showTimeError(getString(R.string.dr_earlier_wakeup_time));
			} else if (result == 2) {
				showTimeError(getString(R.string.dr_later_wakeup_time));
			} else {
				wakeUpTime.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
				wakeUpTime.set(Calendar.MINUTE, minutePicker.getValue());
				wakeUpValue.setText(sdf.format(wakeUpTime.getTime()));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The host calls this before the OK button is used, and the listener is kept until replaced.
	 */
	public void setBackClickListener(View.OnClickListener listener) {
		backClickListener = listener;
	}

	/**
	 * Check wake up order
	 * 
	 * @return 2 : wrong wake up time. 0 : wakeup time ok
	 */
	private int checkWakeUpOrder() {

		// Any later entry below the wake-up value is moved on 24 hours, as if it were the next
		// day. With wake 23, breakfast 8, lunch 12, dinner 18 and bed 22, the later four become
		// 32, 36, 42 and 46, all between 23 and 46, so the result is 0.
		if (wakeUpHour > breakfastHour)
			breakfastHour += 24;

		if (wakeUpHour > lunchHour)
			lunchHour += 24;

		if (wakeUpHour > dinnerHour)
			dinnerHour += 24;

		if (wakeUpHour > bedHour)
			bedHour += 24;

		// Returns only 0 or 2. The meals must lie strictly between wake-up and bed, but their
		// order among themselves is not tested here.
		if (wakeUpHour < bedHour && breakfastHour > wakeUpHour
				&& breakfastHour < bedHour && lunchHour > wakeUpHour
				&& lunchHour < bedHour && dinnerHour > wakeUpHour
				&& dinnerHour < bedHour) {
			return 0;
		}
		return 2;
	}

	/**
	 * Check breakfast order
	 * 
	 * @return 1 : should reset to smaller value. 2 : should reset to larger
	 *         value. 0 : it is normal case
	 */
	private int checkBreakfastOrder() {
		// Breakfast is judged against lunch and the wake-to-bed window. With wake 7, lunch 12 and
		// bed 22, breakfast 13 is past lunch and gives 2; breakfast 6 is before lunch but not
		// after wake-up and gives 1.
		if (wakeUpHour > bedHour)
			bedHour += 24;

		if ((wakeUpHour < bedHour && breakfastHour < lunchHour)
				|| (wakeUpHour > bedHour && breakfastHour > lunchHour)) {
			return breakfastHour > wakeUpHour && breakfastHour < bedHour ? 0
					: 1;
		}
		return 2;
	}

	/**
	 * Check lunch time order
	 * 
	 * @return 1 : should reset to smaller value. 2 : should reset to larger
	 *         value. 0 : it is normal case
	 */
	private int checkLunchOrder() {
		int result = 1;
		boolean wakeUpShifted;

		// Take wake 7, breakfast 8, dinner 18 and bed 22. Lunch 13 moves wake to 31 and bed to 46,
		// and lunch becomes 37, inside that window, giving 0. Lunch 7 is not after breakfast, so
		// only bed moves and the result stays 1. Lunch 19 passes the first test but is not before
		// dinner, giving 2.
		if (wakeUpHour <= bedHour && lunchHour > breakfastHour) {
			wakeUpHour += 24;
			wakeUpShifted = true;
		} else {
			bedHour += 24;
			wakeUpShifted = false;
		}

		if (wakeUpShifted || !(lunchHour <= breakfastHour)) {
			bedHour += 24;
			if ((wakeUpHour < bedHour && lunchHour < dinnerHour)
					|| (wakeUpHour > bedHour && lunchHour > dinnerHour)) {
				lunchHour += 24;
				if (lunchHour > wakeUpHour && lunchHour < bedHour) {
					return 0;
				}
			}
			result = 2;
		}
		return result;
	}

	/**
	 * Check dinner time order
	 * 
	 * @return 1 : should reset to smaller value. 2 : should reset to larger
	 *         value. 0 : it is normal case
	 */
	private int checkDinnerOrder() {
		int result = 1;
		boolean wakeUpShifted;
		// Take wake 7, lunch 12 and bed 22. Dinner 19 moves wake to 31, bed to 46 and dinner to
		// 43, which lies inside, giving 0. Dinner 11 is not after lunch and keeps 1. Dinner 23
		// becomes 47, past bed, giving 2.
		if (wakeUpHour <= bedHour && dinnerHour > lunchHour) {
			wakeUpHour += 24;
			wakeUpShifted = true;
		} else {
			bedHour += 24;
			wakeUpShifted = false;
		}
		if (wakeUpShifted || !(dinnerHour <= lunchHour)) {
			bedHour += 24;
			if ((wakeUpHour < bedHour && dinnerHour < bedHour)
					|| (wakeUpHour > bedHour && dinnerHour > bedHour)) {
				dinnerHour += 24;
				if (dinnerHour > wakeUpHour && dinnerHour < bedHour) {
					result = 0;
				} else if (dinnerHour > bedHour) {
					result = 2;
				}
			} else {
				result = 2;
			}
		}
		return result;
	}

	/**
	 * Check bed time order
	 * 
	 * @return 1 : should reset to smaller value. 2 : should reset to larger
	 *         value. 0 : it is normal case
	 */
	private int checkBedOrder() {
		// Bed is accepted (0) in three cases: all five are strictly ascending; bed is after dinner
		// and wake lies more than 0 and up to 24 after bed; or bed is before both dinner and wake,
		// as with a time past midnight. With wake 7, breakfast 8 and dinner 18, bed 17 is before
		// dinner but later than breakfast, giving 1, while bed 1 gives 0.
		if ((wakeUpHour < breakfastHour) && (breakfastHour < lunchHour)
				&& (lunchHour < dinnerHour) && (dinnerHour < bedHour)
				&& (wakeUpHour < bedHour)) {
			return 0;
		} else if ((bedHour > dinnerHour)
				&& ((wakeUpHour - bedHour) <= 24)
				&& ((wakeUpHour - bedHour) > 0)) {
			return 0;
		} else if (bedHour < dinnerHour && bedHour - wakeUpHour < 0) {
			return 0;
		} else if (bedHour < dinnerHour && bedHour - wakeUpHour > breakfastHour - wakeUpHour) {
			return 1;
		}
		return 2;
	}

	/**
	 * Show time error
	 * 
	 * @param message
	 *            message to show
	 */
	private void showTimeError(String message) {
		DialogUtils.showMessageDialog(getActivity(), 0, message,
				R.string.dialog_status_close, null);
	}

	/**
	 * Set visibility of footer area
	 * 
	 * @param visible
	 *            true to show, false to hide
	 */
	private void setFooterVisible(boolean visible) {
		if (visible) {
			footerArea.setVisibility(View.VISIBLE);
			Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
					R.anim.slide_up);
			footerArea.startAnimation(slideUp);
		} else {
			footerArea.setVisibility(View.GONE);
			Animation slideDown = AnimationUtils.loadAnimation(getActivity(),
					R.anim.slide_down);
			footerArea.startAnimation(slideDown);
		}
	}

	/**
	 * Check if there are changes
	 * 
	 * @return true if there are changes
	 */
	private boolean hasChanges() {
		UserSettings setting = UserSettingsManager.getSettings();
		// True as soon as any stored routine string is null or differs from the shown text, so a
		// routine that was never saved counts as changed even when the defaults are left alone.
		return setting.dailyRoutine.wakeUp == null || !setting.dailyRoutine.wakeUp.equals(wakeUpValue.getText().toString()) ||
				setting.dailyRoutine.breakfast == null || !setting.dailyRoutine.breakfast.equals(breakfastValue.getText().toString()) ||
				setting.dailyRoutine.lunch == null || !setting.dailyRoutine.lunch.equals(lunchValue.getText().toString()) ||
				setting.dailyRoutine.dinner == null || !setting.dailyRoutine.dinner.equals(dinnerValue.getText().toString()) ||
				setting.dailyRoutine.bedtime == null || !setting.dailyRoutine.bedtime.equals(bedValue.getText().toString());
	}

	@Override
	public boolean goBack() {
		// Writes the five shown strings into the manager's settings and saves them between
		// prepareSettingsUpdate and finishSettingsUpdate. The back event and super.goBack run
		// whether or not anything changed.
		if (hasChanges()) {
			UserSettingsManager.settingsChanged = true;
			UserSettings userSetting = UserSettingsManager.getSettings();
			userSetting.dailyRoutine.wakeUp = wakeUpValue.getText().toString();
			userSetting.dailyRoutine.breakfast = breakfastValue.getText().toString();
			userSetting.dailyRoutine.lunch = lunchValue.getText().toString();
			userSetting.dailyRoutine.dinner = dinnerValue.getText().toString();
			userSetting.dailyRoutine.bedtime = bedValue.getText().toString();
			AppUtils.prepareSettingsUpdate(getActivity());
			UserSettingsManager.saveSettings(userSetting, true);
			AppUtils.finishSettingsUpdate(getActivity());
			// Logging failures are caught so they cannot keep the back navigation from following
			// the save.
			try {
				logSettingChanged("wakeup", wakeUpValue.getText().toString());
				logSettingChanged("breakfast", breakfastValue.getText()
						.toString());
				logSettingChanged("lunch", lunchValue.getText().toString());
				logSettingChanged("dinner", dinnerValue.getText().toString());
				logSettingChanged("sleep", bedValue.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (getTitle() != null)
			Analytics.sendEvent(getActivity(), getTitle(),
					Analytics.EVENT_CATEGORY, Analytics.ACTION_NAVIGATION, "back", null);
		return super.goBack();
	}
}
