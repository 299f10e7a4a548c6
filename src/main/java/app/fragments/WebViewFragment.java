/*
 * Shows one URL in a WebView inside a toolbar screen and reports premium report links to the
 * parent through the fragment result API. onCreate reads the URL and authorization flag from the
 * arguments and navigates back if the URL is empty. onCreateView inflates the binding, and
 * onViewCreated builds the toolbar before the web view. The page client hides the loading
 * indicator on finish or error, while the chrome client copies page titles into the toolbar.
 * onDestroyView clears cookies, detaches and destroys the web view, and drops the binding.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalverex.h2.H2Application;
import com.h2.activity.H2ContainerActivity;
import com.evvezo.android.h2syncapp.R;

import app.common.WindowInsetsApplier;

import user.account.AccountManager;

import app.lifecycle.ServerConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import base.BaseFragment;

import app.binding.FragmentH2WebviewBinding;

import app.toolbar.ToolbarBuilder;

import app.analytics2.AppLogger;

import app.ui.util.VersionComparator;

import device.DeviceIdRepository;

import core.async.CoroutinesManager;

/**
 * Displays a webpage and reports premium report links to the parent fragment.
 */
@SuppressLint("RestrictedApi")
public class WebViewFragment extends BaseFragment {

    /**
     * Non-null only between onCreateView and onDestroyView; late callbacks check it before
     * touching views.
     */
    private FragmentH2WebviewBinding binding = null;
    private ToolbarBuilder toolbar;

    /**
     * Filled from arguments in onCreate; when empty, no web view is created.
     */
    private String url;
    /**
     * Chooses whether loadUrl sends the headers from buildHeaders.
     */
    private boolean authorized = false;
    /**
     * Created in code rather than from the layout, added to webViewContainer, and destroyed and
     * nulled in onDestroyView.
     */
    private WebView webView;

    @Override
    @NonNull
    public String getTitle() {
        // The real title is set later by chromeClient when the page reports one.
        return "";
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);

        // Keys match those written by newInstance.
        Bundle arguments = getArguments();
        if (arguments.containsKey("bundle.key.webview.url")) {
            url = arguments.getString("bundle.key.webview.url");
        }
        if (arguments.containsKey("bundle.key.is.authorized")) {
            authorized = arguments.getBoolean("bundle.key.is.authorized");
        }
        // A null or empty URL leaves the screen instead of loading anything; onViewCreated repeats
        // the same check before setupWebView.
        if (TextUtils.isEmpty(url)) {
            if (isFragmentActive()) {
                getActivity().getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle state) {
        binding = FragmentH2WebviewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cookies are removed asynchronously on an IO coroutine, so this does not block view
        // teardown.
        clearWebCookies();

        if (Objects.nonNull(binding)) {
            // Detaches the web view from the hierarchy before destroy() is called on it below.
            binding.webViewContainer.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle state) {
        super.onViewCreated(view, state);
        if (Objects.nonNull(binding)) {
            WindowInsetsApplier.INSTANCE.applyScaffoldPadding(binding.toolbar.appbarLayout, null, binding.webViewContainer);
            // The toolbar must exist before the web view starts loading, because chromeClient
            // writes titles into the toolbar field.
            setupToolbar(binding);
            if (!TextUtils.isEmpty(url)) {
                setupWebView(binding);
            }
        }
    }

    private void setupToolbar(FragmentH2WebviewBinding binding) {
        toolbar = ToolbarBuilder.of(binding.toolbar.toolbar)
                .setTitle("")
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationIcon(
                        R.drawable.ic_arrow_back,
                        v -> handleBackClick());
    }

    private void setupWebView(FragmentH2WebviewBinding binding) {
        // Uses the application context, so the web view holds no reference to the activity.
        webView = new WebView(getContext().getApplicationContext());
        final WebSettings settings = webView.getSettings();
        // Pins text zoom at 100 percent for premium report pages only.
        if (url.contains("/premium/report")) {
            settings.setTextZoom(100);
        }
        // JavaScript only for pages served by the app's own server
        settings.setJavaScriptEnabled(url.startsWith(ServerConfig.getInstance().getServerUrl()));
        // User agent is a fixed app string and version followed by the system http.agent property.
        settings.setUserAgentString(String.format("Health2Sync/%s/%s", "2.106.0", System.getProperty("http.agent")));
        webView.setWebViewClient(pageClient);
        webView.setWebChromeClient(chromeClient);
        // When authorized and no access token exists, buildHeaders throws; the catch logs the
        // error and navigates back.
        try {
            if (authorized) {
                webView.loadUrl(url, buildHeaders());
            } else {
                webView.loadUrl(url);
            }
        } catch (NullPointerException e) {
            AppLogger.errorWithCause("H2WebViewFragment", new Exception("access token is null"));
            handleBackClick();
        }
        // Reached on both paths, so the view is added even after the catch branch.
        binding.webViewContainer.addView(webView);

        // Loading indicators stay visible until a pageClient callback calls hideLoading.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.textLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Finish and all three error callbacks route to hideLoading, so the indicator disappears
     * whether the page loads or fails.
     */
    private final WebViewClient pageClient = new WebViewClient() {

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            onPageLoaded(WebViewFragment.this);
        }

        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
            super.onReceivedError(view, request, error);
            onPageLoaded(WebViewFragment.this);
        }

        @Override
        public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse error) {
            super.onReceivedHttpError(view, request, error);
            onPageLoaded(WebViewFragment.this);
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            // Keeps the superclass handling of the SSL error and only hides the loading indicator.
            super.onReceivedSslError(view, handler, error);
            onPageLoaded(WebViewFragment.this);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // 產生一個預先 Bundle
            Bundle result = new Bundle();
            // Example: a link containing "/webview_report/premium_monthly_report" puts that path
            // under the URL key. Any other link leaves the bundle empty, but it is still posted.
            // The first check wins when a URL contains both paths.
            Uri requestUrl = request.getUrl();
            var url = requestUrl != null ? requestUrl.toString() : "";
            var type = "";
            if (url.contains("/pdf_report/premium_report")) {
                type = "/pdf_report/premium_report";
            } else if (url.contains("/webview_report/premium_monthly_report")) {
                type = "/webview_report/premium_monthly_report";
            }
            if (!type.isEmpty()) {
                result.putString("bundle.key.webview.url", type);
            }
            // 使用 FragmentManager 來傳遞資料給之前的 Fragment
            getParentFragmentManager()
                    .setFragmentResult("request_key_webview_url", result);

            // Returns the superclass decision, so reporting a link does not itself stop the web
            // view from following it.
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    private final WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(final WebView view, final String title) {
            super.onReceivedTitle(view, title);
            // Titles that ServerConfig.isHttpsUrl accepts are not copied, so the toolbar keeps its
            // previous title for them.
            if (!ServerConfig.isHttpsUrl(title)) {
                toolbar.setTitle(title);
            }
        }
    };

    /**
     * Preferred constructor path; onCreate reads these two arguments back.
     */
    public static WebViewFragment newInstance(String url, boolean authorized) {
        Bundle args = new Bundle();
        args.putString("bundle.key.webview.url", url);
        args.putBoolean("bundle.key.is.authorized", authorized);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void handleBackClick() {
        // Navigation only happens inside H2ContainerActivity; in any other host, or when the
        // fragment is inactive, this does nothing.
        if (isFragmentActive() && getActivity() instanceof H2ContainerActivity) {
            ((H2ContainerActivity) getActivity()).navigateBack();
        }
    }

    private void onPageLoaded(WebViewFragment fragment) {
        fragment.hideLoading();
    }

    private void hideLoading() {
        // Guards against load callbacks that arrive after the view was destroyed.
        if (isFragmentActive() && Objects.nonNull(binding)) {
            binding.progressBar.setVisibility(View.GONE);
            binding.textLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the access token, device id and app version headers for an authorized load.
     */
    public Map<String, String> buildHeaders() throws NullPointerException {
        HashMap<String, String> headersMap = new HashMap<>();
        String accessToken = AccountManager.getInstance().getAccessToken();
        // A null or empty token is signalled with NullPointerException instead of returning
        // partial headers.
        if (TextUtils.isEmpty(accessToken)) {
            // caught by setupWebView
            throw new NullPointerException();
        } else {
            headersMap.put("X-Access-Token", accessToken);
            headersMap.put("X-Device-Id", DeviceIdRepository.Companion.getInstance(getContext()).getDeviceId());
            headersMap.put("X-App-Version", VersionComparator.appVersionName(H2Application.requireInstance().getApplicationContext()));
            return headersMap;
        }
    }

    public void clearWebCookies() {
        // Removal runs on an IO coroutine; removeAllCookies gets no callback, and flush then
        // writes the emptied store to disk.
        var manager = new CoroutinesManager<>();
        manager.startIO((scope, continuation) -> {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
            return null;
        });
    }
}
