/*
 * Binds InvitationInputFragment to its layout with Butter Knife. The constructor looks up each
 * required view in the source view and assigns it to the fragment's package-private fields. It
 * also attaches debouncing click listeners that call the fragment's three click handlers. unbind
 * reverses both steps and may run only once per binding.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.evvezo.android.h2syncapp.R;

public class InvitationInputFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which makes a second unbind throw.
     */
    private InvitationInputFragment target;

    /**
     * These three views are held only so unbind can detach their listeners.
     */
    private View bottomButtonView;
    private View leftView;
    private View retryView;

    @UiThread
    public InvitationInputFragment_ViewBinding(InvitationInputFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // description string goes into that exception's message.
        target.mInputContainer = Utils.findRequiredViewAsType(source, R.id.input_container, "field 'mInputContainer'", LinearLayout.class);
        target.mNoConnectionContainer = Utils.findRequiredViewAsType(source, R.id.no_connection_container, "field 'mNoConnectionContainer'", LinearLayout.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
        target.mRightTextView = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mRightTextView'", TextView.class);
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTextView'", TextView.class);
        target.mWelcomeMessageTextView = Utils.findRequiredViewAsType(source, R.id.tv_welcome_message, "field 'mWelcomeMessageTextView'", TextView.class);
        target.mTextInputLayout = Utils.findRequiredViewAsType(source, R.id.layout_text_input, "field 'mTextInputLayout'", TextInputLayout.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", AppCompatEditText.class);

        View view;
        // The bottom button is both a bound field and a click target, so it is found once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.bottom_button, "field 'mBottomButton' and method 'onNextButtonClick'");
        target.mBottomButton = Utils.castView(view, R.id.bottom_button, "field 'mBottomButton'", Button.class);
        bottomButtonView = view;
        // The debouncing listener drops rapid repeat taps, which keeps a double tap from starting
        // two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextButtonClick(p0);
            }
        });

        // view_left has only a click handler and no field on the fragment.
        view = Utils.findRequiredView(source, R.id.view_left, "method 'onToolbarBackPressed'");
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolbarBackPressed(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_retry_btn, "method 'onRetryClick'");
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetryClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitationInputFragment target = this.target;
        // Guards against a double unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputContainer = null;
        target.mNoConnectionContainer = null;
        target.mTitleTextView = null;
        target.mRightTextView = null;
        target.mNameTextView = null;
        target.mWelcomeMessageTextView = null;
        target.mTextInputLayout = null;
        target.mEditText = null;
        target.mBottomButton = null;

        // Listeners are removed so the views no longer hold callbacks into the fragment.
        bottomButtonView.setOnClickListener(null);
        bottomButtonView = null;
        leftView.setOnClickListener(null);
        leftView = null;
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
