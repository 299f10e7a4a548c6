/*
 * Receives the reply to the request that PlanSelectActivity$1 posts from the logout view. Both
 * configure and startProc start LoginActivity2 from the host activity with
 * FLAG_ACTIVITY_CLEAR_TOP, which closes any activities above an existing LoginActivity2 in the
 * task. The reply text passed to startProc is not read.
 */
package com.calvazo.mhbsdk;

import android.content.Context;
import android.content.Intent;

import com.pelretia.LoginActivity2;
import com.calvazo.mhbsdk.api.ApiRequest;

final class PlanSelectActivity$1$5 implements ApiRequest.ApiCallback {
    private PlanSelectActivity$1 owner;

    PlanSelectActivity$1$5(PlanSelectActivity$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void configure() {
        Context context = PlanSelectActivity.hostActivityOf(owner.outer);
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public final void startProc(String data) {
        Context context = PlanSelectActivity.hostActivityOf(owner.outer);
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
