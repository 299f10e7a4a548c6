/*
 * Shows a dialog that slides up from the bottom for a duration in minutes and reports the result
 * to the target fragment. The duration is split into an hour wheel of 0 to 9 and a minute wheel in
 * five-minute steps. newInstance stores the header and the current minutes, and onActivityCreated
 * styles the window, splits the value and builds both wheels. Complete sends the wheels' total
 * back in minutes; cancel only notifies the listener.
 */
package com.h2.customview;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.H2Application;
import com.evvezo.android.h2syncapp.R;

import net.simonvt.numberpicker.NumberPicker;

public class TimePickerDialogFragment extends DialogFragment {

	@InjectView(R.id.pick_header_text)
	TextView pickHeaderTextView;

	@InjectView(R.id.number_picker_hr)
	NumberPicker hrPicker;

	@InjectView(R.id.number_pciker_min)
	NumberPicker minPicker;
	
	@InjectView(R.id.text_view_cancel)
	TextView cancelButton;

	TimePickerListener listener;
	
	/**
	 * Holds the labels 0, 5 … 55 built by initMinutePicker; getSelectedTime parses the chosen one,
	 * so the wheels must be built before complete is tapped.
	 */
	private String[] minuteLabels;
	
	public static TimePickerDialogFragment newInstance(String header, int selectedTime) {
		TimePickerDialogFragment sdFragment = new TimePickerDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("bundle.picker_header_text", header);
		bundle.putInt("bundle.selected.time", selectedTime);
		sdFragment.setArguments(bundle);
		return sdFragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		TimePickerDialog dialog = new TimePickerDialog(this, getActivity(), getTheme());
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = inflater.inflate(R.layout.fragment_time_picker_dialog, container, false);
		ButterKnife.inject(this, v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		Window window = getDialog().getWindow();
		window.setWindowAnimations(R.style.PopupBottom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(0));
        
        // A missing time argument counts as zero minutes.
        int value = 0;
        Bundle b = getArguments();
        if (b.containsKey("bundle.selected.time")) {
        	value = b.getInt("bundle.selected.time");
        }
        if (b.containsKey("bundle.picker_header_text")) {
			String header = b.getString("bundle.picker_header_text");
			pickHeaderTextView.setText(header);
		}
        
        listener = (TimePickerListener) getTargetFragment();    
        
        // A nonzero current value relabels cancel with R.string.clear, but the tap still calls
        // onCancel.
        if (value != 0) {
        	cancelButton.setText(H2Application.a().getString(R.string.clear));
        }
        
        // Example: 125 minutes gives hour 2 and minute 5.
        initHourPicker(value/60);
        initMinutePicker(value%60);
	}

	@OnClick({R.id.text_view_cancel, R.id.text_view_complete})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_view_cancel:
			listener.onCancel();
			dismiss();
			break;
		case R.id.text_view_complete:
			listener.onComplete(getSelectedTime());
			dismiss();
			break;
		}
	}
	
	/**
	 * Hours are fixed at 0 to 9, and each label equals its index.
	 */
	private void initHourPicker(int value) {
		hrPicker.setMinValue(0);
 		hrPicker.setMaxValue(9);
 		String [] nums = new String[10];
 		for(int i=0; i<nums.length; i++) {
 		    nums[i] = String.valueOf(i);
 		}
 		hrPicker.setDisplayedValues(nums);
 		hrPicker.setValue(value);
 		hrPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	}
	
	private void initMinutePicker(int value) {
		minPicker.setMinValue(0);
 		minPicker.setMaxValue(11);
 		minuteLabels = new String[12];
 		int pos = 0;
 		// Every multiple of five from 0 to 55 is kept, exactly 12 labels filling the array.
 		for (int i=0; i<=55; i++) {
 		    if (i % 5 == 0) {
 		        minuteLabels[pos++] = String.valueOf(i);
 		    }
 		}
 		minPicker.setDisplayedValues(minuteLabels);
 		// A minute that is not on a five-minute step rounds down: 7 selects index 1, shown as 5.
 		minPicker.setValue(value/5);
 		minPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	}

	/**
	 * Example: hour index 2 and minute index 1 give 2*60 + 5 = 125.
	 */
	private int getSelectedTime() {
		int hour = hrPicker.getValue() * 60;
		int minutes = Integer.parseInt(minuteLabels[minPicker.getValue()]);
		return hour + minutes;
	}
}
