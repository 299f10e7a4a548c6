/*
 * Continue-button handler. It starts LoginActivity2 for a result from the description activity
 * using loginRequestCode, then finishes the description screen right away.
 */
package com.pelretia;

import android.content.Intent;
import android.view.View;

final class ContinueListener implements View.OnClickListener {

    private ServiceDescriptionActivity screen;

    ContinueListener(ServiceDescriptionActivity activity) {
        screen = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(screen.activity, LoginActivity2.class);
        screen.activity.startActivityForResult(intent, ServiceDescriptionActivity.loginRequestCode);

        screen.finish();
    }

}
