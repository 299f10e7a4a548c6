/*
 * Shared base for the A1C entry screens. It holds the date formatters, a reusable calendar date
 * picker, and one load task and one save task for A1cRecord. It also checks a value's range
 * against its unit, closes the hosting activity with a slide-down animation, and sends Analytics
 * events under a screen name the caller provides.
 */
package com.dalverex.h2.revamp.fragment.a1c;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.CalendarPickerDialog;
import com.dalverex.h2.customview.DateCancelListener;
import com.dalverex.h2.customview.DatePickerListener;
import com.dalverex.h2.fragment.settings.A1cTrackingFragment;
import com.dalverex.h2.model.A1cRecord;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DialogUtils;
import com.evvezo.android.h2syncapp.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class A1CBaseFragment extends CommonFragment {

	public AlertDialog alertDialog;

	/**
	 * One formatter shared by all instances. It is fixed to UTC in the static block, so a date
	 * stored as UTC midnight prints as the same calendar day in any device zone.
	 */
	static public DateFormat utcDateFormat = new SimpleDateFormat(AppUtils.getDateFormatPattern());
	static {
		utcDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	public DateFormat dateFormat = A1cTrackingFragment.DATE_FORMAT;
	public CalendarPickerDialog datePicker;

	/**
	 * Each task is created once per fragment, and an AsyncTask instance can be executed only once.
	 * So each fragment can run each task at most one time.
	 */
	public AsyncTask<A1cRecord, Void, Void> updateTask = new RecordLoadTask(this);
	public AsyncTask<A1cRecord, Void, Void> saveTask = new RecordSaveTask(this);
	private List<A1cRecord> records = new ArrayList<A1cRecord>();

	public void showDatePicker(DatePickerListener datePickerListener, DateCancelListener dateSelectListener, Date date) {
		Calendar calender;
		// The date argument is used only for the first picker. Later calls reuse the calendar held
		// by the previous picker, so they reopen on the last chosen date.
		if (datePicker == null) {
			calender = Calendar.getInstance(Locale.US);
			calender.setTime(date);
		} else {
			calender = datePicker.getCalendar();
		}
		datePicker = new CalendarPickerDialog(getActivity(), calender, datePickerListener, dateSelectListener);
		datePicker.show();
	}

	// Accepted ranges: (0, 30.1) for "%", (0, 301) for any other unit
	public boolean validateValue(Float value, String unit) {
		String message;
		// The unit must be non-null because equals is called on it.
		if (unit.equals("%")) {
			try {
				// Both limits are exclusive. For example, 30.0 passes and 30.1 fails; a null value
				// throws when it is unboxed, and that is caught so the point-value message is
				// shown instead.
				if (value > 0.0F && value < 30.1F) {
					return true;
				}
				message = getString(R.string.a1c_out_of_range_precent);
			} catch (Exception e) {
				message = getString(R.string.a1c_point_value);
			}
		} else {
			message = null;
			try {
				// Any unit other than "%" uses the range (0, 301). For example, 300.9 passes and
				// 301 fails.
				if (value > 0.0F && value < 301.0F) {
					return true;
				}
				message = getString(R.string.a1c_out_of_range_mmol);
			} catch (Exception e) {
				message = getString(R.string.a1c_point_value);
			}
		}

		// This is reached only on rejection, and it shows whichever message the chosen branch set.
		DialogUtils.showMessageDialog(getActivity(), 0, message, R.string.close, null);
		return false;
	}

	public void closeScreen() {
		// The transition is overridden right after finish(), so the closing screen slides down
		// instead of using the default exit animation.
		getActivity().finish();
		getActivity().overridePendingTransition(0, R.anim.slide_down);
	}

	/**
	 * A null map selects the Analytics overload without parameters; otherwise the map is sent as
	 * well.
	 */
	public void trackEvent(String screenName, String eventName, Map<Integer, String> eventParam) {
		if (eventParam != null) {
			Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), screenName, Analytics.CATEGORY, Analytics.ACTION, eventName, null, eventParam);
		} else {
			Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), screenName, Analytics.CATEGORY, Analytics.ACTION, eventName, null);
		}
	}
}
