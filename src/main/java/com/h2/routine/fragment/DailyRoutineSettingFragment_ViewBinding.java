/*
 * Connects the fragment's annotated fields to views found in the given root and wires the confirm
 * button's click to onConfirmClick, then undoes all of it on unbind. Each lookup uses a
 * required-view helper that fails when the id is missing or of the wrong type, with the quoted
 * text naming the field in that error.
 */
package com.h2.routine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class DailyRoutineSettingFragment_ViewBinding implements Unbinder {
    private DailyRoutineSettingFragment target;

    private View viewButtonConfirm;

    @UiThread
    public DailyRoutineSettingFragment_ViewBinding(final DailyRoutineSettingFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source,
                R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textExplanation = Utils.findRequiredViewAsType(source,
                R.id.text_explanation, "field 'textExplanation'",
                TextView.class);
        target.dailyRoutineView = Utils.findRequiredView(source,
                R.id.layout_daily_routine_list, "field 'dailyRoutineView'");
        // The confirm button is looked up once and used both for the field and for the click
        // listener, and the view is kept so unbind can remove that listener.
        view = Utils.findRequiredView(source,
                R.id.button_confirm, "field 'buttonConfirm' and method 'onConfirmClick'");
        target.buttonConfirm = Utils.castView(view,
                R.id.button_confirm, "field 'buttonConfirm'",
                Button.class);
        viewButtonConfirm = view;
        // A debouncing listener filters rapid repeated taps before calling onConfirmClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyRoutineSettingFragment target = this.target;
        // A second unbind throws, since the target reference is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.textExplanation = null;
        target.dailyRoutineView = null;
        target.buttonConfirm = null;

        // Removing the listener drops the anonymous class's hold on the fragment it captured.
        viewButtonConfirm.setOnClickListener(null);
        viewButtonConfirm = null;
    }
}
