/*
 * Exit-button handler that finishes the service description screen without starting the login.
 */
package com.pelretia;

import android.view.View;

final class ExitListener implements View.OnClickListener {

    private ServiceDescriptionActivity screen;

    ExitListener(ServiceDescriptionActivity activity) {
        screen = activity;
    }

    @Override
    public final void onClick(View v) {
        screen.finish();
    }

}
