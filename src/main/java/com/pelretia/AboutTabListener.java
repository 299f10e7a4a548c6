/*
 * Click handler for the about tab: it clears the screen's accountSelected flag and redraws the
 * tabs, doing nothing if the about tab is already selected.
 */
package com.pelretia;

import android.view.View;

final class AboutTabListener implements View.OnClickListener {

    private LoginDescriptionActivity screen;

    AboutTabListener(LoginDescriptionActivity activity) {
        screen = activity;
    }

    @Override
    public final void onClick(View view) {
        if (screen.accountSelected) {
            screen.accountSelected = false;
            screen.updateTabs();
        }
    }

}
