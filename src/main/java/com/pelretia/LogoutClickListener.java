/*
 * Returns from the detail page to LoginActivity2 when the logout view is clicked; dispatch binds
 * it.
 */
package com.pelretia;

import android.content.Context;
import android.content.Intent;
import android.view.View;

//登出按鈕
final class LogoutClickListener implements View.OnClickListener {

    private DataProductionDetailActivity host;

    LogoutClickListener(DataProductionDetailActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Context context = (Context) host.activity;
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity2.class);
        // CLEAR_TOP closes activities above an existing LoginActivity2.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
