/*
 * Keeps a NumberPicker's inner text field at 17sp and its selection divider in the app's green,
 * reapplying both whenever a child view is added. Each of the three addView overloads calls
 * configure, which blocks focus from reaching descendants and sets the divider color, and then
 * resizes the child if it is an EditText. The divider color is written by reflection into the base
 * class's private mSelectionDivider field, so a color passed to setDividerColor lasts only until
 * the next child is added.
 */
package com.h2.view.numberpicker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.evvezo.android.h2syncapp.R;

import java.lang.reflect.Field;

import app.analytics2.AppLogger;

/**
 * A NumberPicker that applies a fixed 17sp font size to its <EM>EditText</EM> and colors its selection divider.
 */
public class FixTextSizeNumberPicker extends NumberPicker {

	private static final String TAG = "FixTextSizeNumberPicker";

	public FixTextSizeNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(View child) {
		super.addView(child);
		configure();
		adjustEditTextSize(child);
	}

	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		configure();
		adjustEditTextSize(child);
	}

	@Override
	public void addView(View child, android.view.ViewGroup.LayoutParams params) {
		super.addView(child, params);
		configure();
		adjustEditTextSize(child);
	}

	/**
	 * Only EditText children are resized; other children are left as added.
	 */
	private void adjustEditTextSize(View child) {
		if (child instanceof EditText) {
			((EditText) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		}
	}

	public void configure() {
		// Blocking descendant focus keeps the inner EditText from taking focus.
		setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		applyDefaultDividerColor();
	}

	private void applyDefaultDividerColor() {
		setDividerColor(ContextCompat.getColor(getContext(), R.color.primary_green));
	}

	public void setDividerColor(@ColorInt int color) {
		// Scans the base class's own declared fields by name; if none matches, the call does
		// nothing. Failures while writing the field are logged, and the loop stops after the first
		// match.
		Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for (Field pf : pickerFields) {
			if (pf.getName().equals("mSelectionDivider")) {
				pf.setAccessible(true);
				try {
					ColorDrawable colorDrawable = new ColorDrawable(color);
					pf.set(FixTextSizeNumberPicker.this, colorDrawable);
				} catch (IllegalArgumentException e) {
					AppLogger.errorWithCause(TAG, e);
				} catch (Resources.NotFoundException e) {
					AppLogger.errorWithCause(TAG, e);
				} catch (IllegalAccessException e) {
					AppLogger.errorWithCause(TAG, e);
				}
				break;
			}
		}
	}
}
