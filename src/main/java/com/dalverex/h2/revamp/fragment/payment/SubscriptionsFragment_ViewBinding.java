/*
 * Connects SubscriptionsFragment's annotated fields to views in its inflated layout and routes
 * clicks on the coaching-list button to the fragment's onClick. The constructor looks up each
 * required view and keeps the button so unbind can detach its listener. unbind clears every field
 * and may run only once.
 */
package com.dalverex.h2.revamp.fragment.payment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@SuppressWarnings("ALL")
public class SubscriptionsFragment_ViewBinding implements Unbinder {
    private SubscriptionsFragment target;

    private View viewGotoCoachingListButton;

    @UiThread
    public SubscriptionsFragment_ViewBinding(final SubscriptionsFragment target, View source) {
        this.target = target;

        View view;
        // The lookup throws when the id is missing or the view has another type, and the quoted
        // text names the field in that message.
        target.subscriptionsListView = Utils.findRequiredViewAsType(source, R.id.listview_subscriptions, "field 'subscriptionsListView'", StickyListHeadersListView.class);
        view = Utils.findRequiredView(source, R.id.goto_coaching_list_button, "field 'gotoCoachingListButton' and method 'onClick'");
        target.gotoCoachingListButton = Utils.castView(view, R.id.goto_coaching_list_button, "field 'gotoCoachingListButton'", Button.class);
        viewGotoCoachingListButton = view;
        // The debouncing listener drops clicks that arrive while an earlier click is still
        // pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.noSubscriptionText = Utils.findRequiredViewAsType(source, R.id.no_subscription_text, "field 'noSubscriptionText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscriptionsFragment target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subscriptionsListView = null;
        target.gotoCoachingListButton = null;
        target.noSubscriptionText = null;

        // Removing the listener stops the button from holding a reference to the fragment.
        viewGotoCoachingListButton.setOnClickListener(null);
        viewGotoCoachingListButton = null;
    }
}
