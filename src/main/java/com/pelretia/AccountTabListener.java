/*
 * Click handler for the account tab: it sets accountSelected before calling updateTabs so the
 * redraw reads the new state, and skips the redraw when the account tab is already selected.
 */
package com.pelretia;

import android.view.View;

final class AccountTabListener implements View.OnClickListener {
    private LoginDescriptionActivity screen;

    AccountTabListener(LoginDescriptionActivity activity) {
        screen = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!screen.accountSelected) {
            screen.accountSelected = true;
            screen.updateTabs();
        }
    }
}
