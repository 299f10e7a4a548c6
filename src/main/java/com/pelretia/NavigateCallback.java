/*
 * Result callback for the logout request, where success and failure do the same thing: open
 * LoginActivity2 from the host activity. Flag 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so any
 * activities above an existing LoginActivity2 in the task are cleared, whether or not the logout
 * call succeeded.
 */
package com.pelretia;

import android.content.Context;
import android.content.Intent;

import com.calvazo.mhbsdk.api.ApiRequest;

// 導航回調
final class NavigateCallback implements ApiRequest.ApiCallback {
    private SubmitClickListener submitClick;
    NavigateCallback(SubmitClickListener o) {
        this.submitClick = o;
    }

    @Override
    public final void onFailure() {
        Context context = submitClick.activity.hostActivity;
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity2.class);
        intent.setFlags(67108864);
        context.startActivity(intent);
    }

    @Override
    public final void onSuccess(String response) {
        Context context = submitClick.activity.hostActivity;
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity2.class);
        intent.setFlags(67108864);
        context.startActivity(intent);
    }

}
