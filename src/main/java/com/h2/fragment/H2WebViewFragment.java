/*
 * Shows one web page inside a fragment, optionally sending login headers with the first request.
 * newInstance stores the URL and an authorization flag in the argument bundle, and onCreate reads
 * them back. After the views are bound in onViewCreated, setupWebView builds the WebView, starts
 * the load and adds it to the layout container. The progress bar and loading text stay visible
 * until the WebViewClient reports that the page finished or failed. The WebChromeClient copies the
 * page title into the toolbar. onDestroyView clears cookies through a CoroutineRunner, destroys
 * the WebView and releases the view bindings.
 */
package com.h2.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalverex.h2.H2Application;
import com.evvezo.android.h2syncapp.R;

import java.util.HashMap;
import java.util.Map;

import device.DeviceIdentity;

import appbar.ToolbarBuilder;

import utils.CoroutineRunner;
import utils.Logger;

import base.BaseFragment;

import session.EnvironmentConfig;
import session.SessionManager;

import utils.AppVersions;

public class H2WebViewFragment extends BaseFragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads; renaming one without the other
     * silently drops that argument.
     */
    private static final String BUNDLE_KEY_WEBVIEW_URL = "bundle.key.webview.url";
    private static final String BUNDLE_KEY_IS_AUTHORIZED = "bundle.key.is.authorized";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.web_view_container_layout)
    FrameLayout mWebViewContainerFrameLayout;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_loading)
    TextView mLoadingTextView;

    private WebView webView;
    private Unbinder unbinder;
    private String url;
    /**
     * Stays false when the argument bundle has no authorization entry, so the page loads without
     * headers.
     */
    private boolean isAuthorized = false;
    /**
     * Assigned in setupToolbar during onViewCreated, which runs before loadUrl, so it is set
     * before any title callback can arrive.
     */
    private ToolbarBuilder toolbarBuilder;
    /**
     * Every outcome hook here only hides the loading indicator and otherwise keeps the default
     * behaviour. The error hooks fire for any resource request, not only the main page, so a
     * single failed image also hides the indicator.
     */
    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            hideLoading();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            hideLoading();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            hideLoading();
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Blank titles are skipped, so the empty title set in setupToolbar stays until the
            // page reports a real one.
            if (!EnvironmentConfig.isBlank(title)) {
                toolbarBuilder.setTitle(title);
            }
        }
    };

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * inputs travel in the argument bundle rather than in constructor parameters.
     */
    public H2WebViewFragment() {
    }

    /**
     * The bundle survives the fragment being recreated, so url and isAuthorized are restored in
     * onCreate without further calls.
     */
    public static H2WebViewFragment newInstance(String webviewUrl, boolean isAuthorized) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_WEBVIEW_URL, webviewUrl);
        args.putBoolean(BUNDLE_KEY_IS_AUTHORIZED, isAuthorized);
        H2WebViewFragment fragment = new H2WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args.containsKey(BUNDLE_KEY_WEBVIEW_URL)) {
            url = args.getString(BUNDLE_KEY_WEBVIEW_URL);
        }

        if (args.containsKey(BUNDLE_KEY_IS_AUTHORIZED)) {
            isAuthorized = args.getBoolean(BUNDLE_KEY_IS_AUTHORIZED);
        }

        // A null or empty URL sends a back key down and up pair to the host activity so the screen
        // closes instead of showing an empty page.
        if (TextUtils.isEmpty(url)) {
            if (isActivityAvailable()) {
                KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                getActivity().dispatchKeyEvent(keyDown);
                KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
                getActivity().dispatchKeyEvent(keyUp);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout must contain the four ids bound in onViewCreated, or binding throws.
        return inflater.inflate(R.layout.fragment_h2_webview, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // CookieManager is a process-wide singleton, so this removes cookies for every WebView in
        // the app, not only this one.
        clearSession();

        // The WebView is detached from the layout and destroyed here; the null check covers the
        // case where the binding has already been cleared.
        if (mWebViewContainerFrameLayout != null) {
            mWebViewContainerFrameLayout.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        // Unbinding nulls the container field, so the container has to be emptied and the WebView
        // destroyed before this step.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because both setup steps read the bound toolbar, container and
        // progress views. The Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        setupToolbar();
        setupWebView();
    }

    // Simulates a back key press on the host activity.
    private void pressBack() {
        if (isActivityAvailable()) {
            KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            getActivity().dispatchKeyEvent(keyDown);
            KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            getActivity().dispatchKeyEvent(keyUp);
        }
    }

    /**
     * Client callbacks can arrive after onDestroyView has nulled the bound fields. Checking the
     * progress bar is enough, because unbind clears it together with the text view.
     */
    private void hideLoading() {
        if (isActivityAvailable() && mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            mLoadingTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The title starts empty and is replaced by the page title from the chrome client. The
     * navigation arrow leaves the screen through pressBack.
     */
    private void setupToolbar() {
        toolbarBuilder = ToolbarBuilder.with(toolbar)
                .setTitle("")
                .setTitleAppearance(R.style.Toolbar_Title)
                .setNavigationIcon(R.drawable.ic_arrow_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pressBack();
                    }
                });
    }

    private void setupWebView() {
        // Built on the application context, so the WebView keeps no reference to the activity.
        webView = new WebView(getContext().getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);

        // The agent becomes a fixed prefix, the version text and the system http.agent value
        // joined by slashes, so the server still sees the normal platform agent at the end.
        String ua = String.format("CareLogApp/%s/%s", "2.29.0", System.getProperty("http.agent"));
        webView.getSettings().setUserAgentString(ua);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        // buildAuthHeaders throws NullPointerException when the token is empty. That case is
        // logged and the screen is closed. Execution still continues after the catch, so the
        // WebView is added and the indicator shown while the back press takes effect.
        try {
            if (isAuthorized) {
                webView.loadUrl(url, buildAuthHeaders());
            } else {
                webView.loadUrl(url);
            }
        } catch (NullPointerException e) {
            Logger.logException("H2WebViewFragment", new Exception("access token is null"));
            pressBack();
        }

        // The container gets the WebView only after the load has started. The indicator is made
        // visible here and hidden again by the WebViewClient.
        mWebViewContainerFrameLayout.addView(webView);
        mProgressBar.setVisibility(View.VISIBLE);
        mLoadingTextView.setVisibility(View.VISIBLE);
    }

    /**
     * The null argument means no completion callback is wanted. flush writes the now-empty cookie
     * store to disk so the removal survives the process.
     */
    public void clearSession() {
        CoroutineRunner<Object> clearCookieRunner = new CoroutineRunner<>();
        clearCookieRunner.launch((coroutineScope, continuation) -> {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
            return null;
        });
    }

    // Throws NullPointerException when no access token is available.
    public Map<String, String> buildAuthHeaders() throws NullPointerException {
        Map<String, String> headers = new HashMap<>();
        String accessToken = SessionManager.getInstance().getAccessToken();
        boolean bNull = TextUtils.isEmpty(accessToken);
        if (bNull) {
            throw new NullPointerException();
        }
        headers.put("X-Access-Token", accessToken);
        headers.put("X-Device-Id", DeviceIdentity.Companion.getInstance(getContext()).getDeviceId());
        headers.put("X-App-Version", AppVersions.getVersionName(H2Application.getInstance().getApplicationContext()));
        return headers;
    }

    @NonNull
    @Override
    public String getScreenName() {
        return "";
    }
}
