/*
 * Shows a SubscriptionsFragment in the layout without bottom tabs, with the intent extras as its
 * arguments. When recreated from saved state, the activity finishes instead of restoring. Back
 * presses go to the fragment rather than to the default activity handling.
 */
package com.dalverex.h2.revamp.activities;

import android.os.Bundle;

import com.dalverex.h2.revamp.fragment.BaseFragment;
import com.dalverex.h2.revamp.fragment.payment.SubscriptionsFragment;
import com.evvezo.android.h2syncapp.R;

public class SubscriptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_without_bottom_tabs);
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            BaseFragment fragment = new SubscriptionsFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The back stack count minus one picks the fragment: with the single entry added in
        // onCreate, the index is 0.
        int backStack = getSupportFragmentManager().getBackStackEntryCount();
        int currentFragmentIndex = backStack - 1;
        BaseFragment baseFragment = (BaseFragment)getSupportFragmentManager().getFragments().get(currentFragmentIndex);
        if (baseFragment!=null) {
            // super.onBackPressed is never called, so the fragment alone decides whether the
            // screen closes.
            baseFragment.onBackPressed();
        }
    }
}
