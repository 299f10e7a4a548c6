/*
 * Shows a dialog that slides up from the bottom with two number wheels and reports the chosen pair
 * to the target fragment. Each wheel steps through its own range by a fixed increment and is
 * labelled with a unit. newInstance packs the headers and per-wheel settings into the arguments,
 * and onCreateView inflates and binds the layout. onActivityCreated reads the arguments back over
 * the field defaults, styles the window and builds both wheels. Each wheel holds indexes from zero
 * and shows the real values as labels, and the getters map the chosen index back to a value when
 * complete is tapped.
 */
package com.h2.customview;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evvezo.android.h2syncapp.R;

import net.simonvt.numberpicker.NumberPicker;

public class DoublePickerDialogFragment extends DialogFragment {
	
	@InjectView(R.id.pick_header_text)
	TextView pickHeaderTextView;
	
	@InjectView(R.id.sub_header_text)
	TextView subHeaderTextView;
	
	@InjectView(R.id.sub_header_bottom_divider)
	View subHeaderBottomDivider;

	@InjectView(R.id.number_picker_left)
	NumberPicker leftPicker;
	
	@InjectView(R.id.left_picker_unit)
	TextView leftPickerUnitTextView;

	@InjectView(R.id.number_picker_right)
	NumberPicker rightPicker;
	
	@InjectView(R.id.right_picker_unit)
	TextView rightPickerUnitTextView;

	/**
	 * Taken from the target fragment in onActivityCreated and null before that, so the caller must
	 * set a target fragment implementing DoublePickerListener before either button is used.
	 */
	DoublePickerListener listener;
	
	/**
	 * Defaults apply only when an argument key is absent; newInstance writes every int and unit
	 * key.
	 */
	private int leftInitValue = 0;
	private int leftMinValue = 0;
	private int leftMaxValue = 9;
	private int leftIncrement = 1;
	private String leftUnit = "";
	
	private int rightInitValue = 0;
	private int rightMinValue = 0;
	private int rightMaxValue = 9;
	private int rightIncrement = 1;
	private String rightUnit = "";

	public static DoublePickerDialogFragment newInstance( 
			String title, String subHeader, 
			int leftInitValue, int leftMinValue, int leftMaxValue, int leftIncrement, String leftUnit, 
			int rightInitValue, int rightMinValue, int rightMaxValue, int rightIncrement, String rightUnit ) {
		DoublePickerDialogFragment sdFragment = new DoublePickerDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("bundle.picker.header.text", title);
		// An empty or null subheader is left out, so onActivityCreated keeps the subheader and its
		// divider at their layout visibility.
		if(!TextUtils.isEmpty(subHeader)){
			bundle.putString("bundle.picker.sub.header.text", subHeader);
		}
		bundle.putInt( "bundle.picker.left.init.value", leftInitValue );
		bundle.putInt( "bundle.picker.left.min.value", leftMinValue );
		bundle.putInt( "bundle.picker.left.max.value", leftMaxValue );
		bundle.putInt( "bundle.picker.left.increment.interval.value", leftIncrement );
		bundle.putString( "bundle.picker.left.value.unit", leftUnit );
		
		bundle.putInt( "bundle.picker.right.init.value", rightInitValue );
		bundle.putInt( "bundle.picker.right.min.value", rightMinValue );
		bundle.putInt( "bundle.picker.right.max.value", rightMaxValue );
		bundle.putInt( "bundle.picker.right.increment.interval.value", rightIncrement );
		bundle.putString( "bundle.picker.right.value.unit", rightUnit );
		
		// Arguments are kept when the fragment is recreated, which constructor parameters would
		// not be.
		sdFragment.setArguments(bundle);
		return sdFragment;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		DoublePickerDialog dialog = 
				new DoublePickerDialog(this, getActivity(), getTheme());
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The title feature must be requested before the dialog's content is set, so this runs
		// ahead of inflation.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = inflater.inflate(R.layout.fragment_double_picker_dialog, container, false);
		ButterKnife.inject(this, v);
		// Blocking descendant focus keeps the wheel's text field from taking focus, so values are
		// chosen by scrolling.
		leftPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		rightPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		Window window = getDialog().getWindow();
		window.setWindowAnimations(R.style.PopupBottom);
		// A full-screen window with a transparent background lets the layout draw its own panel;
		// ColorDrawable(0) is fully transparent.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		window.setBackgroundDrawable(new ColorDrawable(0));
		Bundle b = getArguments();
		if (b.containsKey("bundle.picker.header.text")) {
			String title = b.getString("bundle.picker.header.text");
			pickHeaderTextView.setText(title);
		}
		// The subheader and its divider are made visible only when a subheader was passed.
		if (b.containsKey("bundle.picker.sub.header.text")) {
			String under = b.getString("bundle.picker.sub.header.text");
			subHeaderTextView.setText(under);
			subHeaderTextView.setVisibility(View.VISIBLE);
			subHeaderBottomDivider.setVisibility(View.VISIBLE);
		}
		if (b.containsKey("bundle.picker.left.init.value")) {
			leftInitValue = b.getInt("bundle.picker.left.init.value");
		}
		if (b.containsKey("bundle.picker.left.min.value")) {
			leftMinValue = b.getInt("bundle.picker.left.min.value");
		}
		if (b.containsKey("bundle.picker.left.max.value")) {
			leftMaxValue = b.getInt("bundle.picker.left.max.value");
		}
		if (b.containsKey("bundle.picker.left.increment.interval.value")) {
			leftIncrement = b.getInt("bundle.picker.left.increment.interval.value");
		}
		if (b.containsKey("bundle.picker.left.value.unit")) {
			leftUnit = b.getString("bundle.picker.left.value.unit");
		}
		if (b.containsKey("bundle.picker.right.init.value")) {
			rightInitValue = b.getInt("bundle.picker.right.init.value");
		}
		if (b.containsKey("bundle.picker.right.min.value")) {
			rightMinValue = b.getInt("bundle.picker.right.min.value");
		}
		if (b.containsKey("bundle.picker.right.max.value")) {
			rightMaxValue = b.getInt("bundle.picker.right.max.value");
		}
		if (b.containsKey("bundle.picker.right.increment.interval.value")) {
			rightIncrement = b.getInt("bundle.picker.right.increment.interval.value");
		}
		if (b.containsKey("bundle.picker.right.value.unit")) {
			rightUnit = b.getString("bundle.picker.right.value.unit");
		}
		leftPickerUnitTextView.setText(leftUnit);
		rightPickerUnitTextView.setText(rightUnit);
		// A target fragment that does not implement DoublePickerListener fails here with a
		// ClassCastException.
		listener = (DoublePickerListener) getTargetFragment();
		// The wheels are built only after every range field is loaded, because initLeftPicker and
		// initRightPicker read those fields.
		initLeftPicker( leftInitValue );
		initRightPicker( rightInitValue );
	}

	@OnClick({R.id.text_view_cancel, R.id.text_view_complete})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_view_cancel:
			// In both branches the listener is called before dismiss.
			listener.onCancel();
			dismiss();
			break;
		case R.id.text_view_complete:
			// The values are rebuilt from the wheel indexes by getLeftValue and getRightValue.
			listener.onComplete(getLeftValue(), getRightValue());
			dismiss();
			break;
		}
	}
	
	/**
	 * Maps the range to indexes 0 through (max-min)/increment and uses the real values as labels.
	 * Example: min 40, max 120 and increment 5 give indexes 0 to 16, labelled 40, 45 … 120. If the
	 * range is not a multiple of the increment, integer division drops the tail: min 0, max 10,
	 * increment 3 gives 0, 3, 6, 9. The mapping needs min ≤ max and a positive increment; an
	 * increment of zero throws ArithmeticException.
	 */
	private void initLeftPicker( int value ) {
		leftPicker.setMinValue(0);
		leftPicker.setMaxValue((leftMaxValue-leftMinValue)/leftIncrement);
		String [] nums = new String[ ((leftMaxValue-leftMinValue)/leftIncrement) + 1 ];
		for( int min=leftMinValue; min<=leftMaxValue; min += leftIncrement ) {
			nums[(min-leftMinValue)/leftIncrement] = String.valueOf(min);
		}
		leftPicker.setDisplayedValues(nums);
		// An initial value between steps rounds down by integer division: 62 with min 40 and
		// increment 5 selects index (62-40)/5 = 4, shown as 60.
		leftPicker.setValue((value-leftMinValue)/leftIncrement);
	}
	
	/**
	 * Uses the same index mapping as initLeftPicker, applied to the right wheel's range.
	 */
	private void initRightPicker( int value ) {
		rightPicker.setMinValue(0);
		rightPicker.setMaxValue((rightMaxValue-rightMinValue)/rightIncrement);
		String [] nums = new String[ ((rightMaxValue-rightMinValue)/rightIncrement) + 1 ];
		for( int min=rightMinValue; min<=rightMaxValue; min += rightIncrement ) {
			nums[(min-rightMinValue)/rightIncrement] = String.valueOf(min);
		}
		rightPicker.setDisplayedValues(nums);
		rightPicker.setValue((value-rightMinValue)/rightIncrement);
	}
	
	/**
	 * Reverses the index mapping: index 4 with min 40 and increment 5 returns 40 + 4*5 = 60.
	 */
	private int getLeftValue() {
		return leftMinValue + leftPicker.getValue()*leftIncrement;
	}
	
	private int getRightValue() {
		return rightMinValue + rightPicker.getValue()*rightIncrement;
	}
	
}
