/*
 * Connects NotificationSettingsFragment to its layout. It looks up the toolbar, three switches and
 * two day labels by id and assigns them to the fragment's fields. Both labels also get click
 * listeners that call the fragment's onClick, and those label views are kept so unbind can remove
 * the listeners. unbind nulls every field and may run only once.
 */
package com.dalverex.h2.fragment.partners;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class NotificationSettingsFragment_ViewBinding implements Unbinder {
	private NotificationSettingsFragment target;

	/**
	 * These are kept only so unbind can detach their click listeners.
	 */
	private View txtNotUpdatedDaysView;
	private View textBpNotUpdateDaysView;

	@UiThread
	public NotificationSettingsFragment_ViewBinding(NotificationSettingsFragment target, View source) {
		this.target = target;

		View view;
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.mSwBeyondTargetRange = Utils.findRequiredViewAsType(source, R.id.swBeyondTargetRange, "field 'mSwBeyondTargetRange'", Switch.class);
		target.mSwitchBpBeyondTargetRange = Utils.findRequiredViewAsType(source, R.id.switch_bp_beyond_target, "field 'mSwitchBpBeyondTargetRange'", Switch.class);
		target.mSwNotfiyWhenNewData = Utils.findRequiredViewAsType(source, R.id.swNotfiyWhenNewData, "field 'mSwNotfiyWhenNewData'", Switch.class);
		// The label is first fetched as a plain View, so the same object can be cast into the
		// field and also receive the click listener.
		view = Utils.findRequiredView(source, R.id.txtNotUpdatedDays, "field 'mTxtNotUpdatedDays' and method 'onClick'");
		target.mTxtNotUpdatedDays = Utils.castView(view, R.id.txtNotUpdatedDays, "field 'mTxtNotUpdatedDays'", TextView.class);
		txtNotUpdatedDaysView = view;
		// DebouncingOnClickListener ignores a quick repeat click, so a double tap doesn't open
		// SelectDayFragment twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.text_bp_not_update_days, "field 'mTextBpNotUpdateDays' and method 'onClick'");
		target.mTextBpNotUpdateDays = Utils.castView(view, R.id.text_bp_not_update_days, "field 'mTextBpNotUpdateDays'", TextView.class);
		textBpNotUpdateDaysView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		NotificationSettingsFragment target = this.target;
		// target is nulled on the first unbind, so a second call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.mSwBeyondTargetRange = null;
		target.mSwitchBpBeyondTargetRange = null;
		target.mSwNotfiyWhenNewData = null;
		target.mTxtNotUpdatedDays = null;
		target.mTextBpNotUpdateDays = null;

		// Removing the listeners stops later clicks from calling into a fragment whose fields are
		// now null.
		txtNotUpdatedDaysView.setOnClickListener(null);
		txtNotUpdatedDaysView = null;
		textBpNotUpdateDaysView.setOnClickListener(null);
		textBpNotUpdateDaysView = null;
	}
}
