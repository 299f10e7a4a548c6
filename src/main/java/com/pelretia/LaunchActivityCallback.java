/*
 * API callback that opens LoginActivity2 once a request completes, whether it succeeded or failed,
 * and ignores the response text. The context comes from the activity held by the
 * ReportClickListener passed in.
 */
package com.pelretia;

import android.content.Context;
import android.content.Intent;

import com.calvazo.mhbsdk.api.ApiRequest;

final class LaunchActivityCallback implements ApiRequest.ApiCallback {
    private ReportClickListener reportClickListener;

    LaunchActivityCallback(ReportClickListener listener) {
        reportClickListener = listener;
    }

    @Override
    public void onResponse(String response) {
        Context context = DataProductionActivity2.getContext(reportClickListener.activity);
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity2.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing LoginActivity2 in the
        // task instead of stacking a second one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onError() {
        Context context = DataProductionActivity2.getContext(reportClickListener.activity);
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
