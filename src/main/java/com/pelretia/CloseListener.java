/*
 * Closes the login description screen; passing zero to overridePendingTransition after finish
 * suppresses the exit animation.
 */
package com.pelretia;

import android.view.View;

final class CloseListener implements View.OnClickListener {

    private LoginDescriptionActivity screen;

    CloseListener(LoginDescriptionActivity activity) {
        screen = activity;
    }

    @Override
    public final void onClick(View v) {
        screen.finish();
        screen.overridePendingTransition(0, 0);
    }

}
