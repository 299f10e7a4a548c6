/*
 * Lets the user edit five daily times: wake-up, breakfast, lunch, dinner and bed. Each is kept as
 * a Calendar for its hour and minute and shown as "HH:mm" text. onCreateView fills in defaults,
 * overlays saved values from the arguments or SettingsManager, and points the hour and minute
 * pickers at the wake-up time. Tapping a row sets selectedIndex, slides up the picker footer and
 * loads that row's time; Done runs onPickerChanged, which checks the new time against the others
 * and either shows an error dialog or stores it. On leaving, goBack writes the displayed texts
 * back to the settings and saves them when they differ.
 */
package com.dalverex.h2.fragment.settings;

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
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.SettingsManager;
import com.dalverex.h2.model.UserSettings;
import com.evvezo.android.h2syncapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.simonvt.numberpicker.NumberPicker;

public class DailyRoutineFragment extends BaseFragment {

	/**
	 * Each TextView shows its time as "HH:mm"; hasChanges and goBack read these texts, not the
	 * Calendars, as the values to compare and save.
	 */
	TextView wakeUpValue, breakfastValue, lunchValue, dinnerValue, bedValue;
	/**
	 * Only HOUR_OF_DAY and MINUTE of these Calendars are used; they are created in
	 * setDefaultTimes, so it must run before loadSettings or onPickerChanged touch them.
	 */
	private Calendar wakeUpCal, breakfastCal, lunchCal, dinnerCal, bedCal;
    /**
     * Ranges are 0-23 and 0-59, set in onCreateView; updatePickers loads them from the selected
     * row and onPickerChanged reads them back.
     */
    private NumberPicker hourPicker, minutePicker;

	/**
	 * Slides up when a row is tapped and slides down on Done or Cancel.
	 */
	private LinearLayout footerArea;
	TextView titleText;
	// 0 wake up, 1 breakfast, 2 lunch, 3 dinner, 4 bed
	int selectedIndex;

    View.OnClickListener emptyClickListener = null;
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goBack();
        }
    };
    /**
     * Maps the tapped row to selectedIndex before loading the pickers; an unknown id keeps the
     * previous index.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.setting_dr_wake_up) {
                selectedIndex = 0;
            } else if (v.getId() == R.id.setting_dr_breakfast) {
                selectedIndex = 1;
            } else if (v.getId() == R.id.setting_dr_lunch) {
                selectedIndex = 2;
            } else if (v.getId() == R.id.setting_dr_dinner) {
                selectedIndex = 3;
            } else if (v.getId() == R.id.setting_dr_bed) {
                selectedIndex = 4;
            }
            animateFooter(true);
            updatePickers();
        }
    };
    /**
     * Done applies the picker values through onPickerChanged and then hides the footer even when
     * the check fails, so a rejected time leaves its row unchanged. Cancel only hides the footer,
     * and the ok button leaves the screen like the back button.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_done) {
                onPickerChanged();
                animateFooter(false);
            } else if (v.getId() == R.id.btn_cancel) {
                animateFooter(false);
            } else if (v.getId() == R.id.daily_routine_ok) {
                goBack();
            }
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
		Analytics.trackScreen(getActivity(), "Daily_routine");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_setting_daily_rountine, null);
        // Saved settings are the default source; a non-null UserSettings passed under
        // key_current_setting replaces them for the initial display only, while hasChanges and
        // goBack still use SettingsManager's settings.
        UserSettings settings = SettingsManager.getSettings();
        if (getArguments() != null && getArguments().containsKey("key_current_setting")) {
            UserSettings temp = (UserSettings)getArguments().getSerializable("key_current_setting");
            if (temp != null) {
                settings = temp;
            }
        }

        layout.findViewById(R.id.setting_dr_wake_up).setOnClickListener(itemClickListener);
		layout.findViewById(R.id.setting_dr_breakfast).setOnClickListener(itemClickListener);
		layout.findViewById(R.id.setting_dr_lunch).setOnClickListener(itemClickListener);
		layout.findViewById(R.id.setting_dr_dinner).setOnClickListener(itemClickListener);
		layout.findViewById(R.id.setting_dr_bed).setOnClickListener(itemClickListener);

		footerArea = (LinearLayout) layout.findViewById(R.id.setting_dr_footer_area);
		wakeUpValue = (TextView) layout.findViewById(R.id.setting_dr_wake_up_value);
		breakfastValue = (TextView) layout.findViewById(R.id.setting_dr_breakfast_value);
		lunchValue = (TextView) layout.findViewById(R.id.setting_dr_lunch_value);
		dinnerValue = (TextView) layout.findViewById(R.id.setting_dr_dinner_value);
		bedValue = (TextView) layout.findViewById(R.id.setting_dr_bed_value);

		titleText = (TextView) layout.findViewById(R.id.setting_dr_title);
		AppUtils.setTextColor(titleText, Color.WHITE);

        hourPicker = (NumberPicker)layout.findViewById(R.id.hour_picker);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        // Stops the picker's child views from taking focus, so the value changes by scrolling
        // rather than by typing.
        hourPicker.setDescendantFocusability(hourPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker = (NumberPicker)layout.findViewById(R.id.minute_picker);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setDescendantFocusability(minutePicker.FOCUS_BLOCK_DESCENDANTS);

        layout.findViewById(R.id.btn_cancel).setOnClickListener(buttonClickListener);
        layout.findViewById(R.id.btn_done).setOnClickListener(buttonClickListener);

        layout.findViewById(R.id.daily_routine_ok).setOnClickListener(buttonClickListener);
        // The ok button keeps the layout's own visibility unless key_show_ok_btn is passed as
        // true.
        if (getArguments() != null && getArguments().containsKey("key_show_ok_btn") && getArguments().getBoolean("key_show_ok_btn", false)) {
            layout.findViewById(R.id.daily_routine_ok).setVisibility(View.VISIBLE);
        }

        // Order matters here: the pickers are set up above because setDefaultTimes and
        // loadSettings both call updatePickers, and loadSettings writes into the Calendars that
        // setDefaultTimes creates. Index 0 makes the pickers open on the wake-up time.
        selectedIndex = 0;
		setDefaultTimes();
        loadSettings(settings);

        return layout;
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        CustomActionBar actionBar = getActionBar2();
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.setTitle(getString(R.string.daily_rountine));
        actionBar.showBackButton(true);
        actionBar.setBackTitle(getString(R.string.tab_settings));
        actionBar.setBackButtonClickListener(backClickListener);
        actionBar.setInfoButtonVisible(true, new SaveOnBackListener(this));
        getNavigator().getTabBar().setVisible(false);
    }

    /**
     * Sends one settings set-time event labelled with eventPrefix and puts the time text in custom
     * dimension 1; nothing is sent while the fragment has no title.
     */
    private void trackRoutineEvent(String eventPrefix, String eventValue)
    {
        Map<Integer, String> dimensions = new HashMap<Integer, String>();
        dimensions.put(1, eventValue);
        if (getTitle() != null)
        {
            Analytics.trackEvent(getActivity(), getTitle(), Analytics.CATEGORY_SETTINGS, Analytics.ACTION_SET_TIME, eventPrefix, null, dimensions);
        }
    }
	/**
	 * Each non-null, non-empty "HH:mm" string overrides its default: the hour and minute of the
	 * parsed Date are copied into the Calendar, and the stored string is shown as it is. Missing
	 * values keep the defaults.
	 */
	private void loadSettings(UserSettings settings) {
		String wakeUpTime = settings.dailyRoutine.wakeUp;
		String breakfastTime = settings.dailyRoutine.breakfast;
		String lunchTime = settings.dailyRoutine.lunch;
		String dinnerTime = settings.dailyRoutine.dinner;
		String bedTime = settings.dailyRoutine.bed;

		try {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            if (wakeUpTime != null && !wakeUpTime.isEmpty()) {
                // Date.getHours and getMinutes read the parsed value in the same default time zone
                // the formatter parsed it in, so "07:30" gives hour 7 and minute 30.
                wakeUpCal.set(Calendar.HOUR_OF_DAY, formatter.parse(wakeUpTime).getHours());
                wakeUpCal.set(Calendar.MINUTE, formatter.parse(wakeUpTime).getMinutes());
                wakeUpValue.setText(wakeUpTime);
            }
            if (breakfastTime != null && !breakfastTime.isEmpty()) {
                breakfastCal.set(Calendar.HOUR_OF_DAY, formatter.parse(breakfastTime).getHours());
                breakfastCal.set(Calendar.MINUTE, formatter.parse(breakfastTime).getMinutes());
                breakfastValue.setText(breakfastTime);
            }
            if (lunchTime != null && !lunchTime.isEmpty()) {
                lunchCal.set(Calendar.HOUR_OF_DAY, formatter.parse(lunchTime).getHours());
                lunchCal.set(Calendar.MINUTE, formatter.parse(lunchTime).getMinutes());
                lunchValue.setText(lunchTime);
            }
            if (dinnerTime != null && !dinnerTime.isEmpty()) {
                dinnerCal.set(Calendar.HOUR_OF_DAY, formatter.parse(dinnerTime).getHours());
                dinnerCal.set(Calendar.MINUTE, formatter.parse(dinnerTime).getMinutes());
                dinnerValue.setText(dinnerTime);
            }
            if (bedTime != null && !bedTime.isEmpty()) {
                bedCal.set(Calendar.HOUR_OF_DAY, formatter.parse(bedTime).getHours());
                bedCal.set(Calendar.MINUTE, formatter.parse(bedTime).getMinutes());
                bedValue.setText(bedTime);
            }

            updatePickers();
        } catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills all five rows with fixed defaults of 07:00, 08:00, 12:00, 18:00 and 22:00 in fresh
	 * Calendars; these also carry today's date and the current seconds, but only hour and minute
	 * are used later.
	 */
	private void setDefaultTimes() {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

		wakeUpCal = Calendar.getInstance(Locale.US);
		wakeUpCal.set(Calendar.HOUR_OF_DAY, 7);
		wakeUpCal.set(Calendar.MINUTE, 0);
		wakeUpValue.setText(formatter.format(wakeUpCal.getTime()));

		breakfastCal = Calendar.getInstance(Locale.US);
		breakfastCal.set(Calendar.HOUR_OF_DAY, 8);
		breakfastCal.set(Calendar.MINUTE, 0);
		breakfastValue.setText(formatter.format(breakfastCal.getTime()));

		lunchCal = Calendar.getInstance(Locale.US);
		lunchCal.set(Calendar.HOUR_OF_DAY, 12);
		lunchCal.set(Calendar.MINUTE, 0);
		lunchValue.setText(formatter.format(lunchCal.getTime()));

		dinnerCal = Calendar.getInstance(Locale.US);
		dinnerCal.set(Calendar.HOUR_OF_DAY, 18);
		dinnerCal.set(Calendar.MINUTE, 0);
		dinnerValue.setText(formatter.format(dinnerCal.getTime()));

		bedCal = Calendar.getInstance(Locale.US);
		bedCal.set(Calendar.HOUR_OF_DAY, 22);
		bedCal.set(Calendar.MINUTE, 0);
		bedValue.setText(formatter.format(bedCal.getTime()));

        updatePickers();
	}

	/**
	 * Scratch values for the order checks: onPickerChanged recomputes them from the Calendars each
	 * time, because the check methods add 24 to some of them in place to unroll times past
	 * midnight.
	 */
	float wakeUpHour, breakfastHour, lunchHour, dinnerHour, bedHour;

    /**
     * Copies the selected row's hour and minute into the pickers; an index outside 0-4 falls
     * through to the current time of day.
     */
    final void updatePickers() {
        Calendar calendar = Calendar.getInstance(Locale.US);
        switch(selectedIndex) {
            case 0:
                calendar = (Calendar) wakeUpCal.clone();
                break;
            case 1:
                calendar = (Calendar) breakfastCal.clone();
                break;
            case 2:
                calendar = (Calendar) lunchCal.clone();
                break;
            case 3:
                calendar = (Calendar) dinnerCal.clone();
                break;
            case 4:
                calendar = (Calendar) bedCal.clone();
                break;
        }

        //setting time for pickers
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
    }

	/**
	 * Validates the picker time for the selected row before storing it. All five floats are
	 * refreshed from the stored Calendars, the selected one is replaced by the picker time set on
	 * a clone, and that row's check decides. A result of 1 or 2 shows the matching error and
	 * leaves the Calendar and text as they were; 0 writes the hour and minute into the Calendar
	 * and updates the text.
	 */
	final void onPickerChanged() {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

		wakeUpHour = AppUtils.toHourFloat(wakeUpCal);
		breakfastHour = AppUtils.toHourFloat(breakfastCal);
		lunchHour = AppUtils.toHourFloat(lunchCal);
		dinnerHour = AppUtils.toHourFloat(dinnerCal);
		bedHour = AppUtils.toHourFloat(bedCal);

		switch (selectedIndex) {
		case 0:
			Calendar tempWakeUp = (Calendar) wakeUpCal.clone();
			tempWakeUp.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
			tempWakeUp.set(Calendar.MINUTE, minutePicker.getValue());
			wakeUpHour = AppUtils.toHourFloat(tempWakeUp);
			int wakeUpOrder = checkWakeUpOrder();
			if (wakeUpOrder == 1)
				showErrorDialog(getString(R.string.dr_earlier_wakeup_time));
			else if (wakeUpOrder == 2)
				showErrorDialog(getString(R.string.dr_later_wakeup_time));
			else {
				wakeUpCal.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
				wakeUpCal.set(Calendar.MINUTE, minutePicker.getValue());
				wakeUpValue.setText(formatter.format(wakeUpCal.getTime()));
			}
			break;
		case 1:
			Calendar tempBreakfast = (Calendar) breakfastCal.clone();
			tempBreakfast.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
			tempBreakfast.set(Calendar.MINUTE, minutePicker.getValue());
			breakfastHour = AppUtils.toHourFloat(tempBreakfast);
			int breakfastOrder = checkBreakfastOrder();
			if (breakfastOrder == 1)
				showErrorDialog(getString(R.string.dr_earlier_breakfast_time));
			else if (breakfastOrder == 2)
				showErrorDialog(getString(R.string.dr_later_breakfast_time));
			else {
				breakfastCal.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
				breakfastCal.set(Calendar.MINUTE, minutePicker.getValue());
				breakfastValue.setText(formatter.format(breakfastCal.getTime()));
			}
			break;
		case 2:
			Calendar tempLunch = (Calendar) lunchCal.clone();
			tempLunch.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
			tempLunch.set(Calendar.MINUTE, minutePicker.getValue());
			lunchHour = AppUtils.toHourFloat(tempLunch);
			int lunchOrder = checkLunchOrder();
			if (lunchOrder == 1)
				showErrorDialog(getString(R.string.dr_earlier_lunch_time));
			else if (lunchOrder == 2)
				showErrorDialog(getString(R.string.dr_later_lunch_time));
			else {
				lunchCal.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
				lunchCal.set(Calendar.MINUTE, minutePicker.getValue());
				lunchValue.setText(formatter.format(lunchCal.getTime()));
			}
			break;
		case 3:
			Calendar tempDinner = (Calendar) dinnerCal.clone();
			tempDinner.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
			tempDinner.set(Calendar.MINUTE, minutePicker.getValue());
			dinnerHour = AppUtils.toHourFloat(tempDinner);
			int dinnerOrder = checkDinnerOrder();
			if (dinnerOrder == 1)
				showErrorDialog(getString(R.string.dr_earlier_dinner_time));
			else if (dinnerOrder == 2)
				showErrorDialog(getString(R.string.dr_later_dinner_time));
			else {
				dinnerCal.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
				dinnerCal.set(Calendar.MINUTE, minutePicker.getValue());
				dinnerValue.setText(formatter.format(dinnerCal.getTime()));
			}
			break;
		case 4:
			Calendar tempBed = (Calendar) bedCal.clone();
			tempBed.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
			tempBed.set(Calendar.MINUTE, minutePicker.getValue());
			bedHour = AppUtils.toHourFloat(tempBed);
			int bedOrder = checkBedOrder();
			if (bedOrder == 1)
				showErrorDialog(getString(R.string.dr_earlier_bed_time));
			else if (bedOrder == 2)
				showErrorDialog(getString(R.string.dr_later_bed_time));
			else {
				bedCal.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
				bedCal.set(Calendar.MINUTE, minutePicker.getValue());
				bedValue.setText(formatter.format(bedCal.getTime()));
			}
			break;
		}
	}

	// 0 success
	// 2 breakfast, lunch or dinner time is not between the wake up time
	// and the bed time
	private int checkWakeUpOrder() {
		int result = 0;

		// Every time earlier than wake-up moves 24 hours later, so all times are measured forward
		// from wake-up, and each meal must then fall strictly between wake-up and bed. Example:
		// with wake 7 and bed 1, bed becomes 25 and meals at 8, 12 and 18 all fit, giving 0.
		// Moving wake-up to 9 with breakfast at 8 turns breakfast into 32, past bed at 22, giving
		// 2. Result 1 never occurs, and the meals are not compared with each other.
		if (wakeUpHour > breakfastHour)
			breakfastHour += 24;
		if (wakeUpHour > lunchHour)
			lunchHour += 24;
		if (wakeUpHour > dinnerHour)
			dinnerHour += 24;
		if (wakeUpHour > bedHour)
			bedHour += 24;

		// After the shift, wakeUpHour can reach bedHour only when the two are equal.
		if (wakeUpHour >= bedHour || breakfastHour <= wakeUpHour
				|| breakfastHour >= bedHour)
			result = 2;
		else if (lunchHour <= wakeUpHour || lunchHour >= bedHour)
			result = 2;
		else if (dinnerHour <= wakeUpHour || dinnerHour >= bedHour)
			result = 2;

		return result;
	}

	// 0 success
	// 1 breakfast time is not after the wake up time
	// 2 breakfast time is not before the lunch time
	private int checkBreakfastOrder() {
		int result = 0;

		// The routine counts as crossing midnight when bed is before wake-up on the clock or when
		// the new breakfast is not after wake-up. In that case bed moves a day later, lunch moves
		// too if it is before wake-up, and breakfast moves only when both it and lunch are before
		// wake-up.
		boolean sleepCrossMidNight = false;

		if (wakeUpHour <= bedHour) {
			if (breakfastHour <= wakeUpHour) {
				sleepCrossMidNight = true;
				bedHour += 24;
			}
		} else {
			sleepCrossMidNight = true;
			bedHour += 24;
		}

		if (sleepCrossMidNight) {
			// breakfast lunch dinner bed wake up
			if (breakfastHour < wakeUpHour && lunchHour < wakeUpHour)
				breakfastHour += 24;
			// breakfast dinner bed wake up lunch
			if (lunchHour < wakeUpHour)
				lunchHour += 24;
		}

		// Bed does not affect the result. Example: wake 7, lunch 12, breakfast set to 6 marks a
		// crossing, but breakfast stays 6 because lunch is not before wake-up; it is neither after
		// wake-up nor at or past lunch, giving 1. Breakfast 13 against lunch 12 gives 2.
		if (breakfastHour > wakeUpHour && breakfastHour < lunchHour)
			result = 0;
		else if (breakfastHour >= lunchHour)
			result = 2;
		else
			result = 1;

		return result;
	}

	// 0 success
	// 1 lunch time is not after the breakfast time
	// 2 lunch time is not before the dinner time
	private int checkLunchOrder() {
		int result = 0;

		// Uses the same midnight test as checkBreakfastOrder, but it is triggered when lunch is
		// not after breakfast. On a crossing, lunch, dinner and breakfast each gain 24 hours if
		// they are earlier than wake-up.
		boolean sleepCrossMidNight = false;

		if (wakeUpHour <= bedHour) {
			if (lunchHour <= breakfastHour) {
				sleepCrossMidNight = true;
				bedHour += 24;
			}
		} else {
			sleepCrossMidNight = true;
			bedHour += 24;
		}

		if (sleepCrossMidNight) {

			// dinner bed wake up lunch breakfast
			if (lunchHour < wakeUpHour)
				lunchHour += 24;
			// bed wake up lunch breakfast dinner
			if (dinnerHour < wakeUpHour)
				dinnerHour += 24;
			// wake up lunch breakfast dinner bed
			if (breakfastHour < wakeUpHour)
				breakfastHour += 24;
		}

		// Lunch must lie strictly between breakfast and dinner; wake-up and bed only shape the
		// shift. Example: wake 7, breakfast 8, dinner 18 and lunch 19 means no crossing, and 19 >=
		// 18 gives 2. Lunch at 6 crosses and becomes 30, and 30 >= 18 also gives 2.
		if (lunchHour > breakfastHour && lunchHour < dinnerHour)
			result = 0;
		else if (lunchHour >= dinnerHour)
			result = 2;
		else
			result = 1;

		return result;
	}

	// 0 success
	// 1 dinner time is not after the lunch time
	// 2 dinner time is not before the bed time
	private int checkDinnerOrder() {
		int result = 0;

		// Bed gains 24 hours when it is not after wake-up, and lunch and dinner each gain 24 when
		// they are before wake-up; breakfast is not consulted.
		if (wakeUpHour >= bedHour)
			bedHour += 24;
		if (lunchHour < wakeUpHour)
			lunchHour += 24;
		if (dinnerHour < wakeUpHour)
			dinnerHour += 24;

		// Example: with wake 7, lunch 12 and bed 22, dinner 23 gives 2, dinner 11 is not after
		// lunch and gives 1, and dinner 18 gives 0. With bed at 1 (moved to 25), dinner at 0
		// becomes 24 and passes.
		if (dinnerHour > lunchHour && dinnerHour < bedHour)
			result = 0;
		else if (dinnerHour >= bedHour)
			result = 2;
		else
			result = 1;

		return result;
	}

	// 0 success
	// 1 bed time is before the dinner time but after the breakfast time
	// 2 any other wrong order
	private int checkBedOrder() {
		int result = 0;

		// No times are shifted here. The three accepting branches cover a routine fully ordered
		// within one day, bed later than dinner but before wake-up, and bed earlier than both
		// dinner and wake-up.
		if (wakeUpHour < breakfastHour && breakfastHour < lunchHour
				&& lunchHour < dinnerHour && dinnerHour < bedHour
				&& wakeUpHour < bedHour) {
			result = 0;
		} else if (bedHour > dinnerHour
				&& (wakeUpHour - bedHour) <= 24
				&& (wakeUpHour - bedHour) > 0) {
			result = 0;
		} else if (bedHour < dinnerHour
				&& (bedHour - wakeUpHour) < 0) {
			result = 0;
		} else {
			// Example: wake 7, breakfast 8, dinner 18 and bed 15 match no accepting branch, and
			// bed is before dinner yet after breakfast, giving 1. Bed at 22 passes the first
			// branch, and bed at 1 passes the third.
			if (bedHour < dinnerHour
					&& (bedHour - wakeUpHour) > (breakfastHour - wakeUpHour))
				result = 1;
			else
				result = 2;
		}

		return result;
	}

	private void showErrorDialog(String error) {
        DialogUtils.showDialog(getActivity(), 0, error, R.string.dialog_status_close, null);
	}

	private void animateFooter(boolean shouldShow) {
		if (shouldShow) {
			footerArea.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.slide_up);
			footerArea.startAnimation(animation);
		} else {
			footerArea.setVisibility(View.GONE);
			Animation animation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.slide_down);
			footerArea.startAnimation(animation);
		}
	}

	/**
	 * Compares each stored string with the displayed text; a null stored value counts as a change,
	 * so any unset stored time makes goBack save.
	 */
	private boolean hasChanges() {
		UserSettings settings = SettingsManager.getSettings();
		if (settings.dailyRoutine.wakeUp == null || !settings.dailyRoutine.wakeUp.equals(wakeUpValue.getText().toString())
				|| settings.dailyRoutine.breakfast == null || !settings.dailyRoutine.breakfast.equals(breakfastValue.getText().toString())
				|| settings.dailyRoutine.lunch == null || !settings.dailyRoutine.lunch.equals(lunchValue.getText().toString())
				|| settings.dailyRoutine.dinner == null || !settings.dailyRoutine.dinner.equals(dinnerValue.getText().toString())
				|| settings.dailyRoutine.bed == null || !settings.dailyRoutine.bed.equals(bedValue.getText().toString())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean goBack() {
		// Saving happens only when a displayed time differs from the stored settings. The texts
		// are copied into SettingsManager's settings object, settingsChanged is raised, and
		// saveSettings runs between showing and hiding the progress indicator.
		if (hasChanges()) {
			SettingsManager.settingsChanged = true;
			UserSettings settings = SettingsManager.getSettings();
			settings.dailyRoutine.wakeUp = wakeUpValue.getText().toString();
			settings.dailyRoutine.breakfast = breakfastValue.getText().toString();
			settings.dailyRoutine.lunch = lunchValue.getText().toString();
			settings.dailyRoutine.dinner = dinnerValue.getText().toString();
			settings.dailyRoutine.bed = bedValue.getText().toString();
			AppUtils.showProgress(getActivity());
			SettingsManager.saveSettings(settings, true);
			AppUtils.hideProgress(getActivity());
            // Analytics failures are caught here so they cannot stop the screen from closing.
            try
            {
                trackRoutineEvent("wakeup", wakeUpValue.getText().toString());
                trackRoutineEvent("breakfast", breakfastValue.getText().toString());
                trackRoutineEvent("lunch", lunchValue.getText().toString());
                trackRoutineEvent("dinner", dinnerValue.getText().toString());
                trackRoutineEvent("sleep", bedValue.getText().toString());
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
		}
		// The tab bar hidden in setupActionBar is shown again on every exit, with or without
		// saving.
		getNavigator().getTabBar().setVisible(true);
        if (getTitle() != null) {
            Analytics.trackEvent(getActivity(), getTitle(), Analytics.CATEGORY_SETTINGS, Analytics.ACTION_BACK, "back", null);
        }
        return super.goBack();
	}
}
