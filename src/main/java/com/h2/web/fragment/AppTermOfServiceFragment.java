/*
 * Shows the terms-of-use page inside the web fragment. When showBackMenuButton is false it also
 * shows an accept button, which leads through a confirmation dialog to an accept-terms request. A
 * non-empty access_token extra selects the registration path. On success that path returns
 * RESULT_OK to the calling activity, while the other path starts the main screen, and either way
 * the activity finishes. An error code of 3 leads to a logout. readArguments and
 * initFragmentContainer show a progress dialog labelled with the logout string, then hide it, open
 * login and finish. Both request callbacks check isFragmentActive before touching views or the
 * activity.
 */
package com.h2.web.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalverex.h2.MainActivity;
import com.dalverex.h2.customview.LoadingDialog;
import com.google.gson.Gson;
import com.h2.api.common.data.model.Feedback;
import com.h2.analytics.AnalyticsLogger;
import com.h2.baselib.account.AccountVerifyChecker;
import com.h2.dialog.preset.ErrorDialog;
import com.h2.dialog.preset.listener.OnNegativeClickListener;
import com.h2.dialog.preset.listener.OnPositiveClickListener;
import com.h2.login.activity.LoginActivity;
import com.h2.login.request.AcceptTermsRequest;
import com.h2.login.LogoutPresenter;
import com.h2.login.data.enums.LogoutType;
import com.h2.login.util.LoadingDialogHelper;
import com.h2.web.data.WebViewType;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.analytics.Analytics;
import h2.com.basemodule.animation.FragmentAnimationProvider;

public class AppTermOfServiceFragment extends WebFragment implements LogoutPresenter.LogoutView {

    @BindView(R.id.layout_button) LinearLayout layoutButton;
    @BindView(R.id.button_accept) Button buttonAccept;
    @BindView(R.id.view_gray) View viewGray;

    /**
     * Null until loadUrl reads it from extras. It stays null when there are no extras or no such
     * key, and that selects the non-registration path.
     */
    private String accessToken = null;

    private LoadingDialog progressDialog;

    /**
     * Public no-argument constructor so the system can recreate the fragment. Arguments travel in
     * the bundle set by newInstance.
     */
    public AppTermOfServiceFragment() {
    }

    public static AppTermOfServiceFragment newInstance(@NonNull WebViewType type) {
        AppTermOfServiceFragment fragment = new AppTermOfServiceFragment();
        Bundle bundle = new Bundle();
        // Stores the type as a Gson JSON string under this key.
        bundle.putString("ARGUMENTS_WEBVIEW_TYPE", new Gson().toJson(type));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadUrl has to run first, because initToolbar picks the analytics event name from the
        // token it sets.
        loadUrl();
        initToolbar();
        initWebView();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        super.onCreateAnimation(transit, enter, nextAnim);
        // The result of super is discarded, so the animation always comes from the shared
        // provider.
        return FragmentAnimationProvider.Companion.getInstance().createAnimation(getContext(), 1, enter);
    }

    @Override
    public boolean isBackEnabled() {
        // Returns the opposite of showBackMenuButton, matching initWebView: back is reported as
        // enabled exactly when the accept bar is hidden.
        return !showBackMenuButton;
    }

    @OnClick(R.id.button_accept)
    public void onAcceptClicked() {
        // The request is sent only from the positive button. The negative listener runs nothing.
        ErrorDialog.ACCEPT_TERMS_CONFIRM.show(getContext(), new OnPositiveClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                initSwipeRefresh();
                AnalyticsLogger.logEvent("tap_tou_dialog_confirm");
            }
        }, new OnNegativeClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Logged on every tap, whether or not the user then confirms.
        AnalyticsLogger.logEvent("tap_tou_accept");
    }

    @Override
    public boolean needBottomPadding() {
        return !showBackMenuButton;
    }

    private void initToolbar() {
        // Sends one event. Its name marks registration when an access token is present and an
        // updated-terms acceptance otherwise.
        Analytics.getInstance()
                .newEvent()
                .setName(hasAccessToken()
                        ? "TOU_Acceptance_Registration"
                        : "TOU_Acceptance_New_Update")
                .send(getContext());
    }

    private void onAcceptError(int errorCode, String info) {
        if (isFragmentActive()) {
            hideLoading();
            // Error code 3 shows the session-invalid dialog, whose confirm button logs out with
            // INVALID_LOGOUT. Any other code shows the generic error dialog.
            if (errorCode == 3){
                ErrorDialog.SESSION_INVALID.show(getContext(), new OnPositiveClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checked again because the dialog can be confirmed after the fragment has
                        // stopped being active.
                        if (isFragmentActive()) {
                            LogoutPresenter.getInstance(getContext()).logout(LogoutType.INVALID_LOGOUT);
                        }
                    }
                });
            } else {
                ErrorDialog.COMMON.show(getContext());
            }
        }
    }

    @Override
    public String getTitle() {
        return "";
    }

    private void initWebView() {
        // One value drives the grey divider, the button bar and the button: hidden when
        // showBackMenuButton is set, visible otherwise.
        int visibility = showBackMenuButton ? View.GONE : View.VISIBLE;
        viewGray.setVisibility(visibility);
        layoutButton.setVisibility(visibility);
        buttonAccept.setVisibility(visibility);
        buttonAccept.setText(R.string.tou_privacy_accept);
    }

    private void initSwipeRefresh() {
        // Loading stays visible until handleUrl or onAcceptError hides it.
        showLoading();
        // accessToken can be null here on the non-registration path, and it is passed as it is.
        new AcceptTermsRequest(accessToken, new Feedback().createTermOfService(true))
                .setOnSuccessListener(this::handleUrl)
                .setOnErrorListener(this::onAcceptError)
                .execute();
    }

    private void handleUrl(String url){
        if (isFragmentActive()) {
            hideLoading();

            // Marks account verification as no longer required once the terms are accepted.
            new AccountVerifyChecker(getContext()).setVerifyRequired(false);

            // During registration the caller continues; otherwise open the main screen
            if (hasAccessToken()) {
                getActivity().setResult(Activity.RESULT_OK);
            } else {
                startActivity(new Intent(getContext(), MainActivity.class));
            }

            // Both paths finish the hosting activity.
            getActivity().finish();
        }
    }

    @Override
    public void readArguments() {
        if (isFragmentActive()) {
            // Hides the dialog shown by initFragmentContainer, then starts login with 0 and closes
            // this activity.
            LoadingDialogHelper.setShowing(getActivity(), progressDialog, false);
            LoginActivity.LoginLauncher.start(getContext(), 0);
            getActivity().finish();
        }
    }

    @Override
    public void initFragmentContainer() {
        // Created once and reused on later calls.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getContext());
            progressDialog.setMessage(getString(R.string.logout));
        }
        LoadingDialogHelper.setShowing(getActivity(), progressDialog, true);
    }

    private void loadUrl() {
        if (extras != null) {
            // The cast assumes the extra is a String; any other type would throw
            // ClassCastException.
            accessToken = (String) extras.get("access_token");
        }
    }

    private boolean hasAccessToken() {
        return !TextUtils.isEmpty(accessToken);
    }
}
