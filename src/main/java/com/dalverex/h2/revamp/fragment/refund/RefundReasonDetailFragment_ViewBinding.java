/*
 * Connects RefundReasonDetailFragment to its layout. The constructor fills the fragment's
 * edit-text and button fields, throwing if either id is missing or has the wrong type. It also
 * routes button clicks to the fragment's onClick through a debouncing listener. unbind clears both
 * fields and the listener.
 */
package com.dalverex.h2.revamp.fragment.refund;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalverex.h2.customview.CustomEditText;
import com.evvezo.android.h2syncapp.R;

public class RefundReasonDetailFragment_ViewBinding implements Unbinder {
    private RefundReasonDetailFragment target;

    private View clickView;

    @UiThread
    public RefundReasonDetailFragment_ViewBinding(final RefundReasonDetailFragment target, View source) {
        this.target = target;

        target.detailReasonEditText = Utils.findRequiredViewAsType(source, R.id.detail_reason_edittext, "field 'detailReasonEditText'", CustomEditText.class);
         // The button view is looked up once and serves both as the bound field and as the click
         // source.
         View clickView = Utils.findRequiredView(source, R.id.bottom_button, "field 'mBottomButton' and method 'onClick'");
        target.mBottomButton = Utils.castView(clickView, R.id.bottom_button, "field 'mBottomButton'", Button.class);
        // The view is stored so that unbind can remove its listener after the fragment's field is
        // nulled.
        this.clickView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundReasonDetailFragment target = this.target;
        // Clearing target on the first call makes a repeated unbind throw instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailReasonEditText = null;
        target.mBottomButton = null;

        this.clickView.setOnClickListener(null);
        this.clickView = null;
    }
}
