package com.dalverex.h2.revamp.activities;

import androidx.fragment.app.Fragment;

import navigation.ActivityBackHandler;

import com.h2.activity.Health2SyncBaseActivity;

public class BaseActivity extends Health2SyncBaseActivity {
    protected final String className = getClass().getSimpleName();

    /** The screens sit in activity_without_bottom_tabs' container; back asks the top one first. */
    @Override
    protected int getFragmentContainerId() {
        return com.evvezo.android.h2syncapp.R.id.container;
    }

    /** The back button of the layout's ToolbarView steps back as the back key does. */
    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public void finishIfEmpty() {
        int fragmentsCount = getSupportFragmentManager().getFragments().size();
        boolean activityBackHandlerInvoked = false;
        // Walks the fragments from the top down until one handles the back action.
        while (true) {
            if (fragmentsCount < 1 || getSupportFragmentManager().getBackStackEntryCount() < 1) {
                break;
            } else {
                fragmentsCount--;
                Fragment fragment = getSupportFragmentManager().getFragments().get(fragmentsCount);
                if (fragment != null && (fragment instanceof ActivityBackHandler)) {
                    ((ActivityBackHandler) fragment).handleBackPress();
                    activityBackHandlerInvoked = true;
                }
                // Finishes when the fragment just checked was the bottom one or the back stack is
                // empty. Otherwise the walk stops after the first fragment that handled back.
                if (!isFinishing() && (fragmentsCount == 0 || getSupportFragmentManager().getBackStackEntryCount() == 0)) {
                    finish();
                    return;
                } else if (fragmentsCount <= -1 || activityBackHandlerInvoked) {
                    return;
                }
            }
        }
        // Reached when there were no fragments or no back stack entries at the start, or the walk
        // ran out while the activity was already finishing.
        finish();
    }
}
