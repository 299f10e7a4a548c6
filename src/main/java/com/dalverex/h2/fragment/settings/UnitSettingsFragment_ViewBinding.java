/*
 * Binds the unit-settings layout into a UnitSettingsFragment. It writes the two unit labels and
 * the toolbar into the fragment's fields, and attaches a debouncing listener to the glucose and
 * weight rows that forwards every tap to the fragment's onClick(View). The two rows are kept here
 * so unbind can detach their listeners after clearing the fragment fields. Unbind works once and
 * throws IllegalStateException on a second call.
 */
package com.dalverex.h2.fragment.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h2.customview.ToolbarView;
import com.evvezo.android.h2syncapp.R;

public class UnitSettingsFragment_ViewBinding implements Unbinder {
    private UnitSettingsFragment target;

    private View viewGlucoseUnit;
    private View viewWeightUnit;

    @UiThread
    public UnitSettingsFragment_ViewBinding(final UnitSettingsFragment target, View source) {
        this.target = target;

        target.glucoseUnitTextView = Utils.findRequiredViewAsType(source, R.id.txt_glucose_unit, "field 'glucoseUnitTextView'", TextView.class);
        target.weightUnitTextView = Utils.findRequiredViewAsType(source, R.id.txt_weight_unit, "field 'weightUnitTextView'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
        // The rows are click targets only, so the fragment has no field for them and must tell
        // them apart by id.
        View view = Utils.findRequiredView(source, R.id.layout_glucose_unit, "method 'onClick'");
        viewGlucoseUnit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.layout_weight_unit, "method 'onClick'");
        viewWeightUnit = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        UnitSettingsFragment target = this.target;
        // A null target means bindings were already cleared, which leads to the exception below.
        if (target != null) {
            this.target = null;

            target.glucoseUnitTextView = null;
            target.weightUnitTextView = null;
            target.toolbar = null;

            this.viewGlucoseUnit.setOnClickListener(null);
            this.viewGlucoseUnit = null;
            this.viewWeightUnit.setOnClickListener(null);
            this.viewWeightUnit = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
