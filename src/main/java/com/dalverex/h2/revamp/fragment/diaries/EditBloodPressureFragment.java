/*
 * Edits the systolic, diastolic and pulse values of a DiaryEntry passed in under the "DIARY_ENTRY"
 * key. onCreateView injects the three input fields. onActivityCreated then focuses systolic,
 * attaches the validators as input filters and loads the entry. When the user goes back, goBack
 * validates all fields and shows every error together in one dialog. If there are no errors, it
 * writes the parsed values into the same entry object and hands it back in a bundle. The entry
 * must therefore be loaded before goBack runs.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.CustomEditText;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.validation.DiastolicValidator;
import com.dalverex.h2.util.validation.PulseValidator;
import com.dalverex.h2.util.validation.SystolicValidator;
import com.dalverex.h2.util.validation.ValidationResult;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

import java.text.ParseException;

public class EditBloodPressureFragment extends CommonFragment {

	@InjectView(R.id.systolic_value_edit_text)
	CustomEditText systolicEditText;

	@InjectView(R.id.diastolic_value_edit_text)
	CustomEditText diastolicEditText;

	@InjectView(R.id.pulse_value_edit_text)
	CustomEditText pulseEditText;

	/**
	 * Assigned only by loadDiaryEntry. saveValuesToEntry mutates this object, and goBack returns
	 * it to the previous screen.
	 */
	private DiaryEntry diaryEntry;
	/**
	 * Each validator serves twice: as the field's input filter while the user types, and in
	 * validateInput when the user leaves.
	 */
	private SystolicValidator systolicFilter = new SystolicValidator();
	private DiastolicValidator diastolicFilter = new DiastolicValidator();
	private PulseValidator pulseFilter = new PulseValidator();
	private CustomActionBar actionBar14;
	/**
	 * One listener instance is shared by all three fields.
	 */
	private View.OnFocusChangeListener focusListener = new ValueFocusListener(
			this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.h2_fragment_edit_bp, null);
		// Fills the three @InjectView fields; they are null until this call.
		ButterKnife.inject(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		systolicEditText.requestFocus();
		// Show Keyboard
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(systolicEditText, InputMethodManager.SHOW_IMPLICIT);
		// set filter for here.
		systolicEditText.setFilter(systolicFilter);
		diastolicEditText.setFilter(diastolicFilter);
		pulseEditText.setFilter(pulseFilter);

		systolicEditText.setOnFocusChangeListener(focusListener);
		diastolicEditText.setOnFocusChangeListener(focusListener);
		pulseEditText.setOnFocusChangeListener(focusListener);
		// Runs after the filters and listeners are attached and reads the entry from the fragment
		// arguments.
		loadDiaryEntry(this.getArguments());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		Analytics
				.trackScreen(getActivity(), Analytics.SCREEN_EDIT_BLOOD_PRESSURE);
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setupActionBar() {
		getActivity().getActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar14 = new CustomActionBar((Context) getActivity());
		actionBar14.setMode(ActionBarMode.CENTER_TITLE);
		actionBar14.setCenterTitle(H2Application.getContext()
				.getString(R.string.new_entry_blood_pressure));
		actionBar14.setFakeSpace();
		actionBar14.showBackButton(true);
		// The back button in the custom bar is handled by BackButtonListener.
		actionBar14.setBackButtonClickListener(new BackButtonListener(this));
		actionBar14.setRightTextVisible(false, null);
		getActivity().getActionBar().setCustomView(actionBar14);
	}

	@Override
	public boolean goBack() {

		// On failure validateInput has already shown the error dialog, so returning false keeps
		// the user on this screen.
		if (validateInput()) {
			saveValuesToEntry();
			Bundle bundle = new Bundle();
			bundle.putSerializable("DIARY_ENTRY", diaryEntry);
			Analytics.trackEvent(getActivity(), Analytics.CATEGORY,
					Analytics.ACTION, Analytics.LABEL, "back", null);
			return super.goBack(bundle);
		} else {
			return false;
		}
	}

	private void loadDiaryEntry(Bundle bundle) {

		// If the key is absent, diaryEntry keeps its current value.
		if (bundle.containsKey("DIARY_ENTRY")) {
			diaryEntry = (DiaryEntry) bundle.getSerializable("DIARY_ENTRY");
		}
	}

	@Override
	public void onStateRestored(Bundle savedInstanceState) {

		if (savedInstanceState != null) {
			loadDiaryEntry(savedInstanceState);
		}
	}

	private boolean validateInput() {
		StringBuffer stringBuffer = new StringBuffer("");

		// Leaving both pressure fields blank is allowed, but exactly one blank field is an error.
		// For example, systolic "120" with an empty diastolic field adds the missing-value
		// message.
		if (TextUtils.isEmpty(systolicEditText.getText().toString())
				|| TextUtils.isEmpty(diastolicEditText.getText().toString())) {
			// Check if one is empty, but not both.
			if (!(TextUtils.isEmpty(systolicEditText.getText().toString()) && TextUtils
					.isEmpty(diastolicEditText.getText().toString()))) {
				stringBuffer = appendError(stringBuffer,
						H2Application.getContext().getString(
								R.string.new_entry_bp_missing_error));
			}

		}

		// All three validators run even after an earlier error, so the dialog can list several
		// problems at once.
		ValidationResult systolicResult = systolicFilter.validate(systolicEditText.getText().toString());
		if (systolicResult != ValidationResult.OK) {
			stringBuffer = appendError(stringBuffer, systolicResult.getMessage());
		}

		ValidationResult diastolicResult = diastolicFilter.validate(diastolicEditText.getText()
				.toString());
		if (diastolicResult != ValidationResult.OK) {
			stringBuffer = appendError(stringBuffer, diastolicResult.getMessage());
		}

		ValidationResult pulseResult = pulseFilter.validate(pulseEditText.getText().toString());
		if (pulseResult != ValidationResult.OK) {
			stringBuffer = appendError(stringBuffer, pulseResult.getMessage());
		}

		// Check if diastolic is larger than systolic
		if (systolicResult == ValidationResult.OK
				&& diastolicResult == ValidationResult.OK) {
			try {
				if(AppUtils.parseValue(systolicEditText.getText().toString()) < AppUtils.parseValue(diastolicEditText.getText().toString())) {
					stringBuffer = appendError(stringBuffer,
							getString(R.string.new_entry_bp_diastolic_ht_systolic));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// Any collected message means invalid input.
		if (!TextUtils.isEmpty(stringBuffer.toString())) {
			DialogUtils.showAlertDialog(getActivity(), 0, stringBuffer.toString(), R.string.close, new ErrorDialogListener(this));
			return false;
		}
		return true;
	}

	/**
	 * Joins messages with newlines and adds no leading separator. For example, appending "A" and
	 * then "B" to an empty buffer gives "A\nB".
	 */
	private StringBuffer appendError(StringBuffer buffer, String errorMessage) {
		if (!TextUtils.isEmpty(buffer.toString())) {
			buffer.append("\n");
		}
		buffer.append(errorMessage);
		return buffer;
	}

	private void saveValuesToEntry() {
		// A blank field (after trimming) or a value that fails to parse is stored as -1.
		if (!systolicEditText.getText().toString().trim().isEmpty()) {
			try {
				diaryEntry.setSystolic(AppUtils.parseValue(systolicEditText.getText().toString()));
			} catch (ParseException e) {
				e.printStackTrace();
				diaryEntry.setSystolic(-1f);
			}
			
		} else {
			diaryEntry.setSystolic(-1f);
		}
		if (!diastolicEditText.getText().toString().trim().isEmpty()) {
			try {
				diaryEntry.setDiastolic(AppUtils.parseValue(diastolicEditText.getText().toString()));
			} catch (ParseException e) {
				e.printStackTrace();
				diaryEntry.setDiastolic(-1f);
			}
			
		} else {
			diaryEntry.setDiastolic(-1f);
		}
		if (!pulseEditText.getText().toString().trim().isEmpty()) {
			try {
				// The int cast truncates toward zero, so a pulse of 72.9 is stored as 72.
				diaryEntry.setPulse((int) AppUtils.parseValue(pulseEditText.getText().toString()));
			} catch (ParseException e) {
				e.printStackTrace();
				diaryEntry.setPulse(-1);
			}
			
		} else {
			diaryEntry.setPulse(-1);
		}
	}
}
