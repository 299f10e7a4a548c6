/*
 * Binds InvitationPromptFragment with Butter Knife. It assigns the title view into the fragment
 * and attaches debouncing click listeners for back, no and yes, which call the matching handlers.
 * unbind clears the field and detaches every listener. A second unbind throws, because target is
 * nulled on the first call.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class InvitationPromptFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private InvitationPromptFragment target;

    private View backView;
    private View noView;
    private View yesView;

    @UiThread
    public InvitationPromptFragment_ViewBinding(final InvitationPromptFragment target, View source) {
        this.target = target;

        // Throws if tv_title is absent or is not a TextView.
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onToolbarBackPressed'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolbarBackPressed(p0);
            }
        });

        // Debouncing drops rapid repeat taps, so one press triggers only one handler call.
        view = Utils.findRequiredView(source, R.id.btn_no, "method 'onNoButtonClick'");
        noView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNoButtonClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onYesButtonClick'");
        yesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYesButtonClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitationPromptFragment target = this.target;
        // Guards against a double unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTextView = null;
        // Each stored view loses its listener and reference so it no longer calls into the unbound
        // fragment.
        backView.setOnClickListener(null);
        backView = null;
        noView.setOnClickListener(null);
        noView = null;
        yesView.setOnClickListener(null);
        yesView = null;
    }
}
