/*
 * Open-app button handler: it reads the target package name from resources and passes it, with the
 * screen's activity, to AppLauncher.openApp.
 */
package com.pelretia;

import android.view.View;

import com.calvazo.mhbsdk.R;

final class OpenAppListener implements View.OnClickListener {

    private LoginDescriptionActivity screen;

    OpenAppListener(LoginDescriptionActivity activity) {
        screen = activity;
    }

    @Override
    public final void onClick(View view) {
        String packageName = screen.getString(R.string.open_app_package_name);
        AppLauncher.openApp(screen.activity, packageName);
    }

}
