/*
 * Connects a PeerAcknowledgementFragment to its inflated layout. The constructor looks up the
 * back-to-partner button, stores it in the fragment's field and sends its clicks to the fragment's
 * onClick. unbind undoes both steps, and each binding is meant to be unbound once.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class PeerAcknowledgementFragment_ViewBinding implements Unbinder {
    private PeerAcknowledgementFragment target;

    /**
     * Kept so that unbind can detach the click listener. The fragment's own field is cleared
     * separately.
     */
    private View backToPartnerView;

    @UiThread
    public PeerAcknowledgementFragment_ViewBinding(final PeerAcknowledgementFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back_to_partner, "field 'mBackToPartnerButton' and method 'onClick'");
        target.mBackToPartnerButton = Utils.castView(view, R.id.btn_back_to_partner, "field 'mBackToPartnerButton'", Button.class);
        backToPartnerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PeerAcknowledgementFragment target = this.target;
        // A second unbind finds target already null and throws instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackToPartnerButton = null;

        backToPartnerView.setOnClickListener(null);
        backToPartnerView = null;
    }
}
