/*
 * Full-screen dialog that loads a terms page in a WebView and reports the user's choice through
 * TermsCallback. onActivityCreated reads the TermsType from the arguments under
 * bundle.service.term.key. Without that key the dialog dismisses itself; otherwise setUpViews
 * labels the buttons and loads the type's URL. The callback comes from the target fragment in
 * onCreate, and both buttons call it before dismissing. The dialog listens on the default EventBus
 * from onCreate to onDestroy, closes on any DismissEvent, and shows a progress dialog while pages
 * load.
 */
package com.dalverex.h2.revamp.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalverex.h2.H2Application;
import com.evvezo.android.h2syncapp.R;

import org.greenrobot.eventbus.ThreadMode;

import com.dalverex.h2.Analytics;

import config.TermsConstants;

import app.customview.CustomProgressDialog;

import event.DismissEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TermsOfServiceDialog extends DialogFragment {
    private static final String TAG = TermsOfServiceDialog.class.getSimpleName();

    @BindView(R.id.webview_id) WebView mWebView;
    @BindView(R.id.textview_action_bar_title) TextView mActionBarTitleTextView;
    @BindView(R.id.textview_right_button) TextView mRightButtonOnActionBar;
    @BindView(R.id.textview_left_button) TextView mLeftButtonOnActionBar;

    /**
     * Null until onActivityCreated reads it from the arguments; onResume checks it before tracking
     * the screen.
     */
    private TermsType termsType;

    private CustomProgressDialog progressDialog;

    private TermsCallback callback;

    private void setUpViews() {
        Context context = H2Application.requireInstance().getApplicationContext();

        // H2_COACHING offers disagree and agree buttons. COACHING shows only a close button on the
        // left, which reports onDisagree, and hides the right button.
        switch (termsType) {
            case H2_COACHING:
                mLeftButtonOnActionBar.setText(context.getString(R.string.disagree));
                mRightButtonOnActionBar.setText(context.getString(R.string.agree));
                break;
            case COACHING:
                mLeftButtonOnActionBar.setText(context.getString(R.string.close));
                mRightButtonOnActionBar.setVisibility(View.GONE);
                break;
        }

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is turned on for the page; pinch zoom works while the on-screen zoom buttons
        // stay hidden.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        mWebView.setWebViewClient(new TermsWebViewClient());
        mWebView.loadUrl(termsType.getUrl());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before setUpViews starts the page load, since the WebViewClient callbacks show
        // and dismiss it.
        progressDialog = new CustomProgressDialog(getActivity());

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("bundle.service.term.key")) {
            termsType = (TermsType) bundle.getSerializable("bundle.service.term.key");
            setUpViews();
        } else {
            dismiss();
        }
    }

    @OnClick({R.id.textview_left_button, R.id.textview_right_button})
    public void onClick(View view) {
        // The right button means agree and the left means disagree; the dialog dismisses after
        // either, whether or not a callback exists.
        switch (view.getId()) {
            case R.id.textview_right_button:
                if (callback != null) {
                    callback.onAgree();
                }
                dismiss();
                break;

            case R.id.textview_left_button:
                if (callback != null) {
                    callback.onDisagree();
                }
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // The target fragment must implement TermsCallback, or the failed cast is rethrown as a
        // ClassCastException with its own message. With no target fragment, callback stays null
        // and the buttons only dismiss.
        if (callback == null) {
            try {
                callback = (TermsCallback) getTargetFragment();
            } catch (ClassCastException e) {
                throw new ClassCastException("Calling fragment must implement ActionBarButtonClickListener interface");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h2_dialog_fragment_tos, null);
        // Removes the window title before the content is attached, so only the layout's own action
        // bar shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog still open if the page never finished loading.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DismissEvent event) {
        this.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (termsType != null) {
            Analytics.trackScreen(getActivity(), termsType.getScreenName());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when the fragment is not shown as a dialog, so window setup is
        // skipped.
        if (getDialog() == null) {
            return;
        }

        getDialog().getWindow().setWindowAnimations(R.style.PopupBottom);
        // Stretches the window to full screen and removes its background; PopupBottom supplies the
        // window animations.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(null);
    }

    private class TermsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView load every followed link itself.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressDialog.dismiss();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the progress dialog only while the hosting activity exists and is not
            // finishing.
            if (!(getActivity() == null || getActivity().isFinishing())) {
                progressDialog.setMessage(H2Application.requireInstance().getString(R.string.loading));
                progressDialog.show();
            }
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Each type pairs the page URL to load with the screen name sent to Analytics in onResume.
     */
    public enum TermsType {
        H2_COACHING(TermsConstants.H2_COACHING_TERMS_URL, "Payment_Terms_Of_Service"),
        COACHING(TermsConstants.COACHING_TERMS_URL, "Payment_Terms_Of_Service");

        String url;
        String screenName;

        TermsType(String url, String screenName) {
            this.url = url;
            this.screenName = screenName;
        }

        public String getUrl() {
            return url;
        }

        public String getScreenName() {
            return screenName;
        }
    }

    public interface TermsCallback {
        void onAgree();
        void onDisagree();
    }
}
