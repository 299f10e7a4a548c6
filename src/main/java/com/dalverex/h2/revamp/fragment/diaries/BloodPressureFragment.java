/*
 * Shows a blood pressure entry form with systolic, diastolic and pulse fields, all typed on the
 * in-app keyboard in whole-number mode. One ValidateListener serves all three fields and colours
 * the matching wrapper layout by the id of the field that validated. Tapping a wrapper goes
 * through onTextFieldSelected to choose which field the keyboard fills. setUserVisibleHint
 * restores focus to that field when the page is shown again. getEntryValues reports the three
 * texts under SYSTOLIC, DIASTOLIC and PULSE.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.CustomEditText;
import com.dalverex.h2.customview.CustomH2Keyboard;
import com.dalverex.h2.customview.KeyboardFormat;
import com.dalverex.h2.customview.ValidateListener;
import com.dalverex.h2.l.c.SystolicValidator;
import com.evvezo.android.h2syncapp.R;

import java.util.HashMap;
import java.util.Map;

public class BloodPressureFragment extends EntryBaseFragment {
	
	@InjectView(R.id.systolic_value_edit)
	CustomEditText systolicEditText;
	@InjectView(R.id.systolic_layout)
	LinearLayout systolicLayout;
	@InjectView(R.id.diastolic_value_edit)
	CustomEditText diastolicValueEdit;
	@InjectView(R.id.diastolic_layout)
	LinearLayout diastolicLayout;
	@InjectView(R.id.pulse_value_edit)
	CustomEditText pulseValueEdit;
	@InjectView(R.id.pulse_layout)
	LinearLayout pulseLayout;
	
	@InjectView(R.id.h2_custom_keyboard)
	CustomH2Keyboard customH2Keyboard;

	private Map<String, String> values = new HashMap<String, String>();
	SystolicValidator dataHelper = new SystolicValidator();
	
	/**
	 * Shared by all three fields. The id of the field that validated picks the wrapper to
	 * recolour, and unknown ids are ignored.
	 */
	private ValidateListener validateListener= new ValidateListener() {
		@Override
		protected void onValid(CustomEditText editText) {
			switch (editText.getId()) {
			case R.id.systolic_value_edit:
				systolicLayout.setBackgroundResource(R.drawable.h2_bg_edittext_normal);
				break;
			case R.id.diastolic_value_edit:
				diastolicLayout.setBackgroundResource(R.drawable.h2_bg_edittext_normal);
				break;
			case R.id.pulse_value_edit:
				pulseLayout.setBackgroundResource(R.drawable.h2_bg_edittext_normal);
				break;
			}
		}
		
		@Override
		protected void onInvalid(CustomEditText editText) {
			switch(editText.getId()) {
			case R.id.systolic_value_edit:
				systolicLayout.setBackgroundResource(R.drawable.h2_bg_edittext_invalid);
				break;
			case R.id.diastolic_value_edit:
				diastolicLayout.setBackgroundResource(R.drawable.h2_bg_edittext_invalid);
				break;
			case R.id.pulse_value_edit:
				pulseLayout.setBackgroundResource(R.drawable.h2_bg_edittext_invalid);
				break;
			}
		}
	};
	
	/**
	 * Create fragment sub-view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot false lets the container supply layout params without attaching the view.
		// The fragment manager attaches it later.
		View view = inflater.inflate(R.layout.h2_fragment_blood_pressure, container, false);
		ButterKnife.inject(this, view);
		// The fields are listed in display order for the base class, and focus starts on systolic.
		editTexts = new CustomEditText[] { systolicEditText, diastolicValueEdit, pulseValueEdit };
		focusedEditText = systolicEditText;
		updateCursorVisibility();
		return view;
	}
	
	@Override
	public void onStart() {
		Analytics.trackScreen(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE);
		super.onStart();
	}

	/**
	 * Initiate data when activity created
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		applyArguments(getArguments());
		
		customH2Keyboard.setOnItemClickListener(itemClickListener);
		
		// Each field uses TYPE_NULL with a raw text type and no soft input on focus. Only the
		// custom keyboard then writes into it.
		systolicEditText.setInputType(InputType.TYPE_NULL);
		systolicEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
		systolicEditText.setShowSoftInputOnFocusAsFalse();
		
		diastolicValueEdit.setInputType(InputType.TYPE_NULL);
		diastolicValueEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
		diastolicValueEdit.setShowSoftInputOnFocusAsFalse();
		
		pulseValueEdit.setInputType(InputType.TYPE_NULL);
		pulseValueEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
		pulseValueEdit.setShowSoftInputOnFocusAsFalse();
		// All three values use whole-number keys.
		customH2Keyboard.setKeyboardFormat(KeyboardFormat.INTEGER);
		customH2Keyboard.setOnItemClickListener(itemClickListener);
		
		// Each field gets the touch, validation and focus listeners. Its wrapper gets
		// editTouchListener, and the wrapper ids are the ones onTextFieldSelected matches.
		systolicEditText.setOnTouchListener(touchListener);
		systolicEditText.setValidateLIstener(validateListener);
		systolicEditText.setOnFocusChangeListener(focusChangeListener);
		systolicLayout.setOnTouchListener(editTouchListener);
		
		diastolicValueEdit.setOnTouchListener(touchListener);
		diastolicValueEdit.setValidateLIstener(validateListener);
		diastolicValueEdit.setOnFocusChangeListener(focusChangeListener);
		diastolicLayout.setOnTouchListener(editTouchListener);
		
		pulseValueEdit.setOnTouchListener(touchListener);
		pulseValueEdit.setValidateLIstener(validateListener);
		pulseValueEdit.setOnFocusChangeListener(focusChangeListener);
		pulseLayout.setOnTouchListener(editTouchListener);
	}
	
	private void applyArguments(Bundle args) {
    }
	
	/**
	 * Maps a tapped wrapper to its field. Any other id keeps the current focus.
	 */
	@Override
	protected void onTextFieldSelected(View v) {
		switch(v.getId()) {
		case R.id.systolic_layout:
			focusedEditText = systolicEditText;
			break;
		case R.id.diastolic_layout:
			focusedEditText = diastolicValueEdit;
			break;
		case R.id.pulse_layout:
			focusedEditText = pulseValueEdit;
			break;
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// When the page becomes visible, focus returns to the last focused field and the cursor is
		// refreshed. Nothing happens when the page is hidden, or if focusedEditText is null.
		if (isVisibleToUser) {
			if (focusedEditText != null) {
				focusedEditText.requestFocus();
				updateCursorVisibility();
			}
		}
	}
	
	/**
	 * Get values from UI
	 */
	public Map<String, String> getEntryValues() {
		// Cleared first, then filled with exactly three keys. Empty fields give empty strings, and
		// the same map instance is returned each time.
		values.clear();
		values.put("SYSTOLIC",systolicEditText.getText().toString());
		values.put("DIASTOLIC",diastolicValueEdit.getText().toString());
		values.put("PULSE",pulseValueEdit.getText().toString());
		return values;
	}

	/**
	 * Gives the base class the keyboard it routes key presses from.
	 */
	@Override
	protected CustomH2Keyboard getKeyboard() {
		return customH2Keyboard;
	}
}
