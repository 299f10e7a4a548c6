/*
 * Binds DoneViewController. It finds text_info and button_done under the source view, assigns them
 * to the controller, and routes button clicks to onDoneClick through a DebouncingOnClickListener.
 * unbind clears both fields and removes the click listener, so the button no longer calls into the
 * controller.
 */
package com.h2.food.controller;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class DoneViewController_ViewBinding implements Unbinder {
    private DoneViewController target;

    private View buttonView;

    @UiThread
    public DoneViewController_ViewBinding(final DoneViewController target, View source) {
        this.target = target;

        target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);

        View view;
        // The lookup fails if button_done is missing; the view is kept in buttonView so unbind can
        // detach its listener.
        view = Utils.findRequiredView(source, R.id.button_done, "field 'buttonDone' and method 'onDoneClick'");
        target.buttonDone = Utils.castView(view, R.id.button_done, "field 'buttonDone'", Button.class);
        buttonView = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap does not call
        // onDone twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDoneClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DoneViewController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textInfo = null;
        target.buttonDone = null;

        // Removing the listener drops the button's reference to the controller.
        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
