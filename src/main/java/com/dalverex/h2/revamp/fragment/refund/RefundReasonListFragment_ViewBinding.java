/*
 * Connects RefundReasonListFragment to its layout by filling the RecyclerView and button fields.
 * Each lookup throws if the id is missing or has the wrong type. No click listener is attached
 * here, so unbind only clears the two fields.
 */
package com.dalverex.h2.revamp.fragment.refund;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class RefundReasonListFragment_ViewBinding implements Unbinder {
    private RefundReasonListFragment target;

    @UiThread
    public RefundReasonListFragment_ViewBinding(RefundReasonListFragment target, View source) {
        this.target = target;

        target.reasonListRecyclerView = Utils.findRequiredViewAsType(source, R.id.reason_list_recyclerview, "field 'reasonListRecyclerView'", RecyclerView.class);
        target.mBottomButton = Utils.findRequiredViewAsType(source, R.id.bottom_button, "field 'mBottomButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundReasonListFragment target = this.target;
        // target is nulled on the first call, so calling unbind again throws instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reasonListRecyclerView = null;
        target.mBottomButton = null;
    }
}
