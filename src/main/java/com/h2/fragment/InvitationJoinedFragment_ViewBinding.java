/*
 * Binds InvitationJoinedFragment with Butter Knife. It assigns the title and success text views
 * into the fragment's fields and routes the back and next clicks to the fragment's handlers
 * through debouncing listeners. unbind nulls those fields and removes the listeners, and it may be
 * called only once.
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

public class InvitationJoinedFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a second call throws.
     */
    private InvitationJoinedFragment target;

    private View backView;
    private View nextView;

    @UiThread
    public InvitationJoinedFragment_ViewBinding(final InvitationJoinedFragment target, View source) {
        this.target = target;

        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
        target.mJoinSuccessTextView = Utils.findRequiredViewAsType(source, R.id.tv_join_success, "field 'mJoinSuccessTextView'", TextView.class);

        View view;
        // The back and next views are kept only so unbind can remove their listeners.
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onToolbarBackPressed'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolbarBackPressed(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextButtonClick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextButtonClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitationJoinedFragment target = this.target;
        // Throws if this binding was already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTextView = null;
        target.mJoinSuccessTextView = null;

        // Removing the listeners keeps the views from calling into the fragment after unbind.
        backView.setOnClickListener(null);
        backView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
