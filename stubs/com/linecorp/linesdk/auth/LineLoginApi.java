// Stand-in for the LINE SDK (com.linecorp.linesdk, not served here): only what the app calls.
// Signs nobody in: the login intent opens no LINE app or page, and every result is an error
// without an ID token.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

public final class LineLoginApi {
    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent("com.linecorp.linesdk.auth.LOGIN").putExtra("channel_id", channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        return new LineLoginResult(LineApiResponseCode.AUTHENTICATION_AGENT_ERROR, null,
                new LineApiError("LINE sign-in is not available"));
    }
}
