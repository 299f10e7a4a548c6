/*
 * Binds three text views of TargetRangeInfoOptionsFragment and sends a click on any of them to the
 * fragment's single onClick, passing along the view that was clicked. Besides writing into the
 * fragment's fields, it keeps its own reference to each view. unbind() uses those references to
 * remove the click listeners after the fragment's fields have been nulled. Each listener is a
 * ButterKnife DebouncingOnClickListener, which drops a click that comes too soon after a previous
 * one.
 */
package com.dalverex.h2.fragment.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class TargetRangeInfoOptionsFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), which is how a repeated unbind() is detected.
     */
    private TargetRangeInfoOptionsFragment target;

    /**
     * These three private references outlive the nulling of the fragment's fields, so unbind() can
     * still reach the views to remove their listeners.
     */
    private View bloodGlucoseView;
    private View bloodPressureView;
    private View weightView;

    @UiThread
    public TargetRangeInfoOptionsFragment_ViewBinding(final TargetRangeInfoOptionsFragment target,
                                                      View source) {
        this.target = target;

        View view;
        // The view is looked up once and then cast, because the same instance is both stored in
        // the fragment field and given a listener; the error text names both the field and the
        // method.
        view = Utils.findRequiredView(source, R.id.txt_blood_glucose,
                "field 'bloodGluscoseTextView' and method 'onClick'");
        target.bloodGluscoseTextView = Utils.castView(view, R.id.txt_blood_glucose,
                "field 'bloodGluscoseTextView'", TextView.class);
        bloodGlucoseView = view;
        // The anonymous listener captures the final target, so the view keeps the fragment
        // reachable until the listener is removed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is forwarded so onClick can choose the measurement type from
                // its id.
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_blood_pressure,
                "field 'bloodPressureTextView' and method 'onClick'");
        target.bloodPressureTextView = Utils.castView(view, R.id.txt_blood_pressure,
                "field 'bloodPressureTextView'", TextView.class);
        bloodPressureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_weight, "field 'weightTextView' and method 'onClick'");
        target.weightTextView = Utils.castView(view, R.id.txt_weight, "field 'weightTextView'",
                TextView.class);
        weightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TargetRangeInfoOptionsFragment target = this.target;
        // Calling unbind() twice throws rather than touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bloodGluscoseTextView = null;
        target.bloodPressureTextView = null;
        target.weightTextView = null;

        // Removing each listener drops the listener's captured reference to the fragment before
        // the view reference itself is cleared.
        bloodGlucoseView.setOnClickListener(null);
        bloodGlucoseView = null;
        bloodPressureView.setOnClickListener(null);
        bloodPressureView = null;
        weightView.setOnClickListener(null);
        weightView = null;
    }
}
