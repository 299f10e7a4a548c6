/*
 * Connects RefundCompleteFragment to its inflated layout. The constructor finds the bottom button,
 * stores it in the fragment's field and routes its clicks to the fragment's onClick through a
 * debouncing listener. unbind undoes each of these steps.
 */
package com.dalverex.h2.revamp.fragment.refund;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class RefundCompleteFragment_ViewBinding implements Unbinder {
    private RefundCompleteFragment target;

    private View clickView;

    @UiThread
    public RefundCompleteFragment_ViewBinding(final RefundCompleteFragment target, View source) {
        this.target = target;

         // findRequiredView throws if the id is missing from the layout, and the description names
         // the field and method in the error.
         View clickView = Utils.findRequiredView(source, R.id.bottom_button, "field 'mBottomButton' and method 'onClick'");
        target.mBottomButton = Utils.castView(clickView, R.id.bottom_button, "field 'mBottomButton'", Button.class);
        // The view is kept so that unbind can detach the listener later.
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
        RefundCompleteFragment target = this.target;
        // target is cleared on the first call, so a second unbind fails here instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBottomButton = null;

        this.clickView.setOnClickListener(null);
        this.clickView = null;
    }
}
