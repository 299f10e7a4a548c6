/*
 * Screen for editing one diary entry's glucose reading. onCreateView inflates and binds the views.
 * onActivityCreated shows the user's unit, focuses the input with the keyboard, installs the
 * validator as the input filter and takes the DiaryEntry from the fragment arguments. On back,
 * goBack validates the text, writes the value and unit into the entry, and returns the entry to
 * the caller in a result bundle under "DIARY_ENTRY".
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.CustomEditText;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.util.validation.GlucoseInputValidator;
import com.dalverex.h2.util.validation.ValidationResult;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

import java.text.ParseException;

public class EditGlucoseFragment extends CommonFragment{
	@InjectView(R.id.glucose_value_edit_text)
    CustomEditText glucoseEditText;
	@InjectView(R.id.glucose_unit)
	TextView glucoseUnit;
	
	private DiaryEntry diaryEntry;
	/**
	 * The same validator instance serves as the live input filter and as the final check in
	 * validateInput.
	 */
	private GlucoseInputValidator glucoseFilter = new GlucoseInputValidator();
	private CustomActionBar actionBar16;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the layout's root layout params are not resolved against a
		// container.
		View contentView = inflater.inflate(R.layout.h2_fragment_edit_bg, null);
        // Must run before onActivityCreated, which reads glucoseUnit and glucoseEditText.
        ButterKnife.inject(this, contentView);
        return contentView;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The label shows the unit from user settings; updateGlucoseValue stores that same unit
        // with the value.
        glucoseUnit.setText(UserSettings.getInstance().getGlucoseUnit());
        
        glucoseEditText.requestFocus();
        InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT requests the keyboard without forcing it, so the system may not show it.
		mgr.showSoftInput(glucoseEditText, InputMethodManager.SHOW_IMPLICIT);
		glucoseEditText.setFilter(glucoseFilter);
        
        // Requires arguments to be set on the fragment, because loadEntry reads them directly.
        loadEntry(getArguments());
	}
	
	@Override
    public void onStart() {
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
		// Replaces the standard action bar content with only the custom view set below.
		getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar16 = new CustomActionBar(getActivity());
		actionBar16.setMode(ActionBarMode.CENTER_TITLE);
		actionBar16.setCenterTitle(H2Application.getInstance().getString(R.string.blood_glucose));
		actionBar16.setFakeSpace();
		actionBar16.showBackButton(true);
		// The back button is handed this fragment, so back presses from the bar can reach goBack.
		actionBar16.setBackButtonClickListener(new BackButtonClickListener(this));
		actionBar16.setRightTextVisible(false, null);
		getActivity().getActionBar().setCustomView(actionBar16);
	}

	@Override
	public boolean goBack() {
		// Returning false keeps the user on this screen after the error dialog.
		if (!validateInput())
			return false;
		
		updateGlucoseValue();
		Bundle result = new Bundle();
		result.putSerializable("DIARY_ENTRY", diaryEntry);
		// The caller receives the updated entry under the same key that loadEntry reads.
		return super.goBack(result);
	}
	
	private void loadEntry(Bundle arguments) {
		// If the key is absent, diaryEntry stays at its previous value.
		if (arguments.containsKey("DIARY_ENTRY"))
			diaryEntry = (DiaryEntry) arguments.getSerializable("DIARY_ENTRY");
	}
	
	private boolean validateInput() {
		// Validates the raw text, not the parsed number, so the validator sees exactly what the
		// user typed.
		ValidationResult result = glucoseFilter.validate(glucoseEditText.getText().toString());
		if (result != ValidationResult.OK) {		
			String errorMessage = result.getMessage();      
            DialogUtils.showAlertDialog(getActivity(), 0, errorMessage, R.string.close, null);            
            return false;
		}
		return true;
	}
	
	private void updateGlucoseValue() {
		// Text that is blank after trimming, such as "  ", clears the reading: value -1 and no
		// unit.
		if (!glucoseEditText.getText().toString().trim().isEmpty()) {
			try {
				// AppUtils.parseNumber converts the text first, and Float.valueOf turns its result
				// into the stored value.
				diaryEntry.setGlucoseValue(Float.valueOf(AppUtils.parseNumber(glucoseEditText.getText().toString())));
				diaryEntry.setGlucoseUnit(UserSettings.getInstance().getGlucoseUnit());
			} catch (ParseException e) {
				e.printStackTrace();
				diaryEntry.setGlucoseValue(-1f);
				diaryEntry.setGlucoseUnit("");
			}				
		} else {
			diaryEntry.setGlucoseValue(-1f);
			diaryEntry.setGlucoseUnit("");
		}
	}
}
