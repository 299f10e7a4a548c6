/*
 * Builds one settings row by inflating a shared layout into a vertical LinearLayout, then using an
 * integer style attribute to keep one right-hand widget visible and hide the rest. The visible
 * widget is a label, an editable field, a switch, a third text view, a range table or a spinner.
 * The first attribute string fills the left label, and the second becomes either the right text or
 * the field's hint. The widget in use is kept in inputView so setInputType can reach it, while the
 * switch is always reachable through setChecked and setSwitchListener.
 */
package com.dalverex.h2.fragment.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvezo.android.h2syncapp.R;


@SuppressLint("NewApi")
public class CustomHolderView extends LinearLayout {
	private final TextView bedtimeView;
	private final TextView afterMealView;
	private final TextView beforeMealView;
	private final Spinner settingSpinner;
	private final Switch settingSwitch;
	/**
	 * Set only for view types 1 to 5; it stays null for types 6 and 7 and for any value outside 1
	 * to 7.
	 */
	private View inputView;

	public CustomHolderView(Context context) {
		// Passing null attrs means no XML attributes are read for this row.
		this(context, null);
	}

	public CustomHolderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CustomViewHolder, 0, 0);
		// Indices 0, 1 and 2 depend on the attribute order in R.styleable.CustomViewHolder; a
		// missing type falls back to 1.
		String leftText = a.getString(0);
		String rightText = a.getString(1);
		int viewType = a.getInteger(2, 1);
		// All values are read before recycling, because the TypedArray must not be used
		// afterwards.
		a.recycle();

		this.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the inflated children become this view's own and the
		// findViewById calls below can find them.
		inflater.inflate(R.layout.custom_view_holder, this, true);

		// Loaded again for every instance; a missing asset file makes construction fail.
		final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_regular.ttf");

		TextView leftTextView = (TextView) findViewById(R.id.leftText);
		leftTextView.setTypeface(typeface);
		TextView rightTextView1 = (TextView) findViewById(R.id.rightText1);
		rightTextView1.setTypeface(typeface);
		EditText rightTextView2 = (EditText) findViewById(R.id.rightText2);
		rightTextView2.setTypeface(typeface);
		settingSwitch = (Switch) findViewById(R.id.setting_switch);
		final TextView rightTextView3 = (TextView) findViewById(R.id.rightText3);
		rightTextView3.setTypeface(typeface);
		final TableLayout rangeView = (TableLayout) findViewById(R.id.range);
		beforeMealView = (TextView) findViewById(R.id.view_holder_before_meal);
		afterMealView = (TextView) findViewById(R.id.view_holder_after_meal);
		bedtimeView = (TextView) findViewById(R.id.view_holder_bedtime);
		settingSpinner = (Spinner) findViewById(R.id.setting_spinner);

		// The view type attribute selects which right-hand widget is shown
		switch (viewType) {
		// Types 1 and 2 end up configured the same way: left label, right text in rightTextView1.
		case 1:
			rightTextView2.setVisibility(View.GONE);
			rangeView.setVisibility(View.GONE);
			settingSpinner.setVisibility(View.GONE);

			leftTextView.setText(leftText);
			rightTextView1.setText(rightText);
			inputView = rightTextView1;
			break;
		case 2:
			inputView = rightTextView1;
			rightTextView2.setVisibility(View.GONE);
			rangeView.setVisibility(View.GONE);
			settingSpinner.setVisibility(View.GONE);

			leftTextView.setText(leftText);
			rightTextView1.setText(rightText);
			break;
		// The right string becomes a hint rather than text, so the field starts empty.
		case 3:
			inputView = rightTextView2;
			rightTextView1.setVisibility(View.GONE);
			rangeView.setVisibility(View.GONE);
			settingSpinner.setVisibility(View.GONE);

			rightTextView2.setVisibility(View.VISIBLE);
			rightTextView2.setHint(rightText);
			leftTextView.setText(leftText);
			break;
		// The right string is not used for the switch row.
		case 4:
			inputView = settingSwitch;
			leftTextView.setText(leftText);
			rightTextView1.setVisibility(View.GONE);
			rightTextView2.setVisibility(View.GONE);
			rangeView.setVisibility(View.GONE);
			settingSpinner.setVisibility(View.GONE);
			settingSwitch.setVisibility(View.VISIBLE);
			break;
		case 5:
			inputView = rightTextView3;
			rightTextView1.setVisibility(View.GONE);
			rightTextView2.setVisibility(View.GONE);
			rangeView.setVisibility(View.GONE);
			settingSpinner.setVisibility(View.GONE);

			leftTextView.setText(leftText);
			rightTextView3.setVisibility(View.VISIBLE);
			rightTextView3.setText(rightText);
			break;
		// The range table has no inputView, so setInputType does nothing for this type.
		case 6:
			rightTextView1.setVisibility(View.GONE);
			rightTextView2.setVisibility(View.GONE);
			rightTextView3.setVisibility(View.GONE);
			settingSpinner.setVisibility(View.GONE);

			rangeView.setVisibility(View.VISIBLE);
			leftTextView.setText(leftText);
			break;
		// Only visibility and the label are set here; the spinner gets no entries.
		case 7:
			rightTextView1.setVisibility(View.GONE);
			rightTextView2.setVisibility(View.GONE);
			rightTextView3.setVisibility(View.GONE);
			rangeView.setVisibility(View.GONE);

			settingSpinner.setVisibility(View.VISIBLE);
			leftTextView.setText(leftText);
			break;
		}
	}

	/**
	 * Calling this after setSwitchListener fires the listener if the state changes, so set the
	 * initial state first.
	 */
	public void setChecked(boolean isChecked) {
		settingSwitch.setChecked(isChecked);
	}

	public void setInputType(int type) {
		// Only has an effect when the chosen widget is an EditText, such as the type 3 field;
		// other types ignore the call.
		if (inputView != null && inputView instanceof EditText) {
			((EditText) inputView).setInputType(type);
		}
	}

	public void setSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
		settingSwitch.setOnCheckedChangeListener(listener);
	}
}
