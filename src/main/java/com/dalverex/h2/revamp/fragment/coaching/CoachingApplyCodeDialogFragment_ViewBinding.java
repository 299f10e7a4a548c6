/*
 * Connects the dialog fragment's annotated fields to views found under the given root and sends
 * clicks on the clear icon and the complete button to its OnClick method. The constructor looks up
 * each required view by id and fails with a message naming the field if one is missing or of the
 * wrong type. unbind reverses this by clearing the fields and removing the two click listeners,
 * which is why those two views are kept here.
 */
package com.dalverex.h2.revamp.fragment.coaching;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class CoachingApplyCodeDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a second unbind call throw.
     */
    private CoachingApplyCodeDialogFragment target;

    private View cutAllButtonView;

    private View completeButtonView;

    @UiThread
    public CoachingApplyCodeDialogFragment_ViewBinding(final CoachingApplyCodeDialogFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.discountCodeLayout = Utils.findRequiredViewAsType(source, R.id.layout_discount_code, "field 'discountCodeLayout'", RelativeLayout.class);
        target.discountCodeEditText = Utils.findRequiredViewAsType(source, R.id.edittext_discount_code, "field 'discountCodeEditText'", EditText.class);
        // The view is looked up and cast in two steps instead of one because the same view also
        // gets a click listener and is stored for unbind.
        view = Utils.findRequiredView(source, R.id.img_cut_all, "field 'cutAllButton' and method 'OnClick'");
        target.cutAllButton = Utils.castView(view, R.id.img_cut_all, "field 'cutAllButton'", ImageView.class);
        cutAllButtonView = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
        // on complete does not start two validations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.invalidTipTextView = Utils.findRequiredViewAsType(source, R.id.text_invalid_tip, "field 'invalidTipTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_complete, "field 'completeButton' and method 'OnClick'");
        target.completeButton = Utils.castView(view, R.id.btn_complete, "field 'completeButton'", Button.class);
        completeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CoachingApplyCodeDialogFragment target = this.target;
        // Makes unbind single-use: the second call finds target already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.discountCodeLayout = null;
        target.discountCodeEditText = null;
        target.cutAllButton = null;
        target.invalidTipTextView = null;
        target.completeButton = null;

        // Removing the listeners stops these views from holding the fragment through the anonymous
        // callbacks after unbinding.
        cutAllButtonView.setOnClickListener(null);
        cutAllButtonView = null;
        completeButtonView.setOnClickListener(null);
        completeButtonView = null;
    }
}
