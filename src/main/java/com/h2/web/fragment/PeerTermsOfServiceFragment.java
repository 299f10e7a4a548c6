/*
 * Shows the peer terms of service in the web fragment, with an accept button that is always
 * visible. Accepting runs a join-peer request after a network check. On success the active profile
 * is marked peer-enabled and PeerLandingActivity is started for a result. Any result for that
 * request code sets 55688 on the host and finishes it. A failed request shows a retry dialog that
 * sends the request again. Teardown stops and destroys the web view and removes all cookies.
 */
package com.h2.web.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.h2.activity.PeerLandingActivity;
import com.h2.analytics.AnalyticsLogger;
import com.h2.dialog.preset.listener.OnRetryClickListener;
import com.h2.dialog.preset.ErrorDialog;
import com.h2.profile.ActiveProfileHolder;
import com.h2.peer.api.JoinPeerRequest;
import com.h2.utils.NetworkUtils;
import com.h2.web.data.WebViewType;
import com.evvezo.android.h2syncapp.R;

public class PeerTermsOfServiceFragment extends WebFragment {

    @BindView(R.id.layout_button) LinearLayout layoutButton;
    @BindView(R.id.button_accept) Button buttonAccept;
    @BindView(R.id.view_gray) View viewGray;
    
    public PeerTermsOfServiceFragment() {
    }

    public static PeerTermsOfServiceFragment newInstance(@NonNull WebViewType type) {
        PeerTermsOfServiceFragment fragment = new PeerTermsOfServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARGUMENTS_WEBVIEW_TYPE", new Gson().toJson(type));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The private readArguments only makes the accept bar visible and sets its label.
        readArguments();
    }

    @Override
    public boolean needBottomPadding() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // 5566 is the request code used by osPeerLandingActivity. The result code and data are
            // not examined.
            case 5566:
                getActivity().setResult(55688);
                getActivity().finish();
                break;
            default:
                super.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the web view is torn down while the view hierarchy still exists.
        // clearCache(true) also deletes the disk cache.
        if (webview != null){
            webview.stopLoading();
            webview.clearFormData();
            webview.clearAnimation();
            webview.clearCache(true);
            webview.clearHistory();
            webview.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        CookieManager cookieManager = CookieManager.getInstance();
        // With a null callback the removal runs asynchronously and gives no notice when it
        // completes.
        cookieManager.removeAllCookies(null);
        super.onDestroy();
    }

    private void readArguments() {
        buttonAccept.setVisibility(View.VISIBLE);
        buttonAccept.setText(R.string.term_of_service_btn_accept);
        viewGray.setVisibility(View.VISIBLE);
        layoutButton.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.button_accept)
    public void onAcceptClicked(){
        initFragmentContainer();
        AnalyticsLogger.logEvent("tap_peer_privacy_agree");
    }

    private void initFragmentContainer() {
        // When offline it returns early, showing the network error dialog instead of sending a
        // request or offering a retry.
        if (NetworkUtils.isNetworkUnavailable()) {
            ErrorDialog.COMMON.showNetworkError(getContext());
            return;
        }
        new JoinPeerRequest()
                .setOnSuccessListener(this::openIntentUrl)
                .setOnErrorListener(this::onJoinFailure)
                .execute();
    }

    private void osPeerLandingActivity() {
        // Passes the profile's new-peer-notifications setting into the landing intent.
        startActivityForResult(PeerLandingActivity.createIntent(getContext(), ActiveProfileHolder.getInstance().getProfile().isNewPeerNotifications()), 5566);
    }

    private void openIntentUrl(String url) {
        // The local profile is updated before the landing screen opens.
        ActiveProfileHolder.getInstance().getProfile().setPeerEnabled(true);

        osPeerLandingActivity();
        AnalyticsLogger.logEvent("joins_peer");
    }

    private void onJoinFailure(int errorCode, String info) {
        // errorCode and info are ignored, and every failure becomes the same retry tag.
        handleUrl("tos.api.return.failed");
    }

    private void handleUrl(String url){
        ErrorDialog.COMMON.showWithRetry(getContext(), new OnRetryClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only these two literal tags are recognised, and any other string makes retry do
                // nothing. onJoinFailure passes the request-failure tag.
                if (url.equals("webview.load.url.failed")) {
                    onRefresh();
                } else if (url.equals("tos.api.return.failed")) {
                    // Retry repeats both the network check and the join request.
                    initFragmentContainer();
                }
            }
        });
    }
}
