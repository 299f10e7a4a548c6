/*
 * Preview screen for a new A1C entry that arrives as a serializable A1cRecord under the
 * "A1C_ENTRY" argument. Views are injected in onCreateView, and loadRecord runs in
 * onActivityCreated. It shows the value in the user's unit, the test date (defaulting to today)
 * and the note, and it attaches the note watcher. Tapping the value goes back, tapping the date
 * opens the base date picker, and "complete" starts a DateValueTask for the entry's date.
 * saveRecord stamps the unit, status and modified flag, runs the base save task and closes the
 * screen.
 */
package com.dalverex.h2.revamp.fragment.a1c;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.DateCancelListener;
import com.dalverex.h2.customview.DatePickerListener;
import com.dalverex.h2.model.A1cRecord;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.UserSettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvezo.android.h2syncapp.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class A1CConfirmFragment extends A1CBaseFragment {

	@InjectView(R.id.complete_a1c_edit_layout)
	RelativeLayout completeEditLayout;
	@InjectView(R.id.layout_a1c_value)
	LinearLayout a1cValueLayout;
	@InjectView(R.id.layout_a1c_date)
	LinearLayout a1cDateLayout;
	@InjectView(R.id.a1c_note_editText)
	EditText a1cNoteET;
	@InjectView(R.id.txt_a1c_value)
	TextView a1cValueTV;
	@InjectView(R.id.txt_a1c_unit)
	TextView a1cUnitTV;
	@InjectView(R.id.txt_a1c_date)
	TextView a1cDateTV;

	private CustomActionBar customActionBar;
	/**
	 * The entry from the arguments, changed in place by loadRecord and saveRecord; it stays null
	 * when the arguments have no "A1C_ENTRY".
	 */
	A1cRecord entry;
	A1cRecord previousRecord;
	private Date selectedDate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_a1c_confirm, null);
		ButterKnife.inject(this, rootView);
		return rootView;
	}

	@Override
	public void setupActionBar() {
		// Switches the activity's action bar to show only a custom view, which the CustomActionBar
		// built below then fills.
		getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		customActionBar = new CustomActionBar(getActivity());
		customActionBar.setMode(ActionBarMode.CENTER_WITH_LR);
		customActionBar.setCenterTitle(getString(R.string.a1c_entry));
		customActionBar.showBackButton(true);
		customActionBar.setBackButtonClickListener(new BackButtonListener(this));
		customActionBar.setFakeSpace();
		customActionBar.hideLogo();
		getActivity().getActionBar().setCustomView(customActionBar);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Start loading the data needed
		loadRecord(getArguments());
	}

	@Override
	public void onStart() {
		Analytics.trackScreen(getActivity(), "A1C_New_Preview");
		super.onStart();
	}

	@Override
	public boolean goBack() {
		return super.goBack();
	}

	/**
	 * Expects non-null arguments; without the "A1C_ENTRY" key, only the unit and the visibility of
	 * the views are set.
	 */
	private void loadRecord(Bundle data) {

		a1cUnitTV.setText(UserSettings.getA1cUnit());

		a1cValueTV.setVisibility(View.VISIBLE);
		completeEditLayout.setVisibility(View.VISIBLE);

		if (data.containsKey("A1C_ENTRY")) {

			entry = (A1cRecord) data.getSerializable("A1C_ENTRY");
			String value = AppUtils.formatA1cValue(entry.getValue(), UserSettings.getA1cUnit());
			a1cValueTV.setText(value);
			// The fallback date is the current day with its time fields zeroed, and it is read
			// through the UTC formatter for display.
			Calendar instance = Calendar.getInstance();
			instance.set(Calendar.HOUR_OF_DAY, 0);
			instance.set(Calendar.MINUTE, 0);
			instance.set(Calendar.SECOND, 0);
			instance.set(Calendar.MILLISECOND, 0);
			instance.setTimeZone(TimeZone.getTimeZone("UTC"));
			selectedDate = instance.getTime();

			String date;
			// A missing date is written back into the entry, so later clicks on "complete" or the
			// date row always read a non-null date.
			if (entry.getDate() == null) {
				date = utcDateFormat.format(instance.getTime());
				entry.setDate(instance.getTime());
			} else {
				date = utcDateFormat.format(entry.getDate());
			}

			// An empty or null note leaves the EditText as the layout defines it.
			if (entry.getNote() != null && !entry.getNote().isEmpty()) {
				a1cNoteET.setText(entry.getNote());
			}

			a1cDateTV.setText(date);
			// The watcher is attached after the note text is set, so filling in the existing note
			// does not fire it.
			a1cNoteET.addTextChangedListener(noteWatcher);
		}
	}

	@OnClick({ R.id.txt_a1c_value, R.id.complete_a1c_edit_layout, R.id.layout_a1c_value, R.id.layout_a1c_date,
			R.id.a1c_note_editText })
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.complete_a1c_edit_layout:
			// Runs a background lookup for the entry's date; no further steps here wait for its
			// result.
			loadEntryForDate(entry.getDate());
			trackEvent("A1C_New_Preview", "complete", null);
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(H2Application.getInstance());
			// Logs a Firebase event with no parameters each time "complete" is tapped.
			mFirebaseAnalytics.logEvent("adds_a1c", null);
			break;

		case R.id.layout_a1c_value:
		case R.id.txt_a1c_value:
			// The value row and the value text both return to the previous screen, where the value
			// can be edited again.
			goBack();
			trackEvent("A1C_New_Preview", "a1c_value", null);
			break;

		case R.id.layout_a1c_date:
			// Passes the entry's date, but the base method uses it only if no picker has been
			// shown yet.
			showDatePicker(datePickerListener, dateSelectListener, entry.getDate());
			trackEvent("A1C_New_Preview", "test_date", null);
			break;

		case R.id.a1c_note_editText:
			trackEvent("A1C_New_Preview", "notes", null);
			break;
		}
	}

	/**
	 * These handlers are built when the fields are initialized and are given this fragment.
	 */
	private DatePickerListener datePickerListener = new DatePickerHandler(this);
	private DateCancelListener dateSelectListener = new DateSelectHandler(this);

	private TextWatcher noteWatcher = new NoteWatcher(this);

	private void loadEntryForDate(Date date) {
		new DateValueTask(this).execute(date);
	}

	/**
	 * The unit, status and modified flag are set before execute, so the background save sees them.
	 * The screen is closed right away without waiting for the save. Because saveTask can execute
	 * only once, calling this a second time on the same fragment fails.
	 */
	final void saveRecord() {
		entry.setUnit(UserSettings.getA1cUnit());
		entry.setStatus("active");
		entry.setModified(true);
		saveTask.execute(entry);
		closeScreen();
	}

}
