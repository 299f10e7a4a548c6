/*
 * Hosts a web page in a fragment, configured entirely by a WebViewType that newInstance stores as
 * JSON in the arguments and readArguments reads back. onViewCreated binds the views, then sets up
 * the toolbar, pull-to-refresh and the WebView in that order, since the toolbar and page load
 * depend on fields readArguments fills. The WebViewClient routes navigation: non-http links go to
 * handleUrl, and any http link containing finishUrl ends the activity with RESULT_OK. Back presses
 * walk the page history before falling back to the base fragment, and a swipe reloads the page.
 */
package com.h2.web.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.util.AppPreferences;
import com.dalverex.h2.util.DeviceIdHelper;
import com.google.gson.Gson;
import com.h2.web.data.WebViewType;
import com.h2.web.data.enums.HandleUrlType;
import com.evvezo.android.h2syncapp.R;

import base.BaseFragment;
import h2.com.basemodule.fragment.FragmentAnimationFactory;
import navigation.FragmentNavigator;
import h2.com.basemodule.util.AppInfoUtils;
import h2.com.basemodule.widget.ToolbarHelper;

import java.util.HashMap;
import java.util.Map;

public class WebFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.webview)
  WebView webview;
  @BindView(R.id.progressbar)
  ProgressBar progressBar;
  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;

  private ToolbarHelper toolbarHelper;
  protected String title;
  protected String url;
  protected String finishUrl;
  protected boolean showCloseMenuButton;
  protected boolean showBackMenuButton;
  private boolean needHeader;
  private boolean needUseWebTitle = false;
  protected Map<String, Object> extras;
  private WebViewType webViewType;
  protected FragmentNavigator fragmentNavigator;
  /**
   * Created lazily by showLoading and then reused; hideLoading does nothing until it exists.
   */
  protected LoadingDialog loadingDialog;

  /**
   * The whole type is serialized with Gson so it survives in the fragment's argument bundle;
   * readArguments reverses this.
   */
  public static WebFragment newInstance(@NonNull WebViewType type) {
    WebFragment webFragment = new WebFragment();
    Bundle bundle = new Bundle();
    bundle.putString("ARGUMENTS_WEBVIEW_TYPE", new Gson().toJson(type));
    webFragment.setArguments((bundle));
    return webFragment;
  }

  @Override
  public String getScreenName() {
    return "";
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, parent, savedInstanceState);
    return inflater.inflate(R.layout.fragment_web, parent, false);
  }

  @Override
  public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
    super.onCreateAnimation(transit, enter, nextAnim);
    return FragmentAnimationFactory.Companion.getInstance().createAnimation(getContext(), 1, enter);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    initFragmentContainer();
    // readArguments must run before initToolbar and initWebView, which use title, url and the
    // flags it sets.
    readArguments();
    initToolbar();
    initSwipeRefresh();
    initWebView();
  }

  protected void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(getContext());
      loadingDialog.setMessage(getString(R.string.loading));
    }
    loadingDialog.show();
  }

  protected void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  private void readArguments() {
    Bundle bundle = getArguments();
    // With no arguments, every field keeps its default, so url stays null when the page is loaded.
    if (bundle == null) {
      return;
    }

    // A missing argument string also leaves webViewType null, and the fields keep their defaults.
    webViewType = new Gson().fromJson(bundle.getString("ARGUMENTS_WEBVIEW_TYPE"), WebViewType.class);

    if (webViewType != null) {
      title = webViewType.getTitle();
      url = webViewType.getUrl();
      finishUrl = webViewType.getFinishUrl();
      showCloseMenuButton = webViewType.isShowCloseMenuButton();
      showBackMenuButton = webViewType.isShowBackMenuButton();
      needHeader = webViewType.isNeedHeader();
      needUseWebTitle = webViewType.isNeedUseWebTitle();
      extras = webViewType.getMap();
    }

  }

  private void initFragmentContainer() {
    // Created only once, even if the view is created again.
    if (fragmentNavigator == null) {
      fragmentNavigator = new FragmentNavigator(R.id.fragment_container, getFragmentManager());
    }
  }

  private void initToolbar() {
    toolbarHelper = ToolbarHelper.with(toolbar)
        .setTitle(title)
        .setTitleStyle(R.style.Toolbar_Title)
        .setMenu(showCloseMenuButton, R.menu.toolbar_close, new Toolbar.OnMenuItemClickListener() {
          @Override
          public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.menu_close) {
              getActivity().finish();
            }

            // The listener returns false for every item, including after it has finished the
            // activity for menu_close.
            return false;
          }
        })
        .setNavigation(showBackMenuButton, R.drawable.ic_arrow_back, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            getActivity().onBackPressed();
          }
        });
  }

  private void initSwipeRefresh() {
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeResources(R.color.primary_green);
  }

  private void initWebView() {
    WebSettings settings = webview.getSettings();
    //是否顯示縮放按鈕
    settings.setBuiltInZoomControls(true);
    // Pinch zoom works through the built-in controls while the on-screen zoom buttons stay hidden.
    settings.setDisplayZoomControls(false);
    settings.setJavaScriptEnabled(true);
    settings.setUserAgentString(AppInfoUtils.getUserAgent(getContext(), "Health2Sync"));
    // Pages are always fetched from the network, with neither the HTTP cache nor the app cache,
    // while DOM storage stays on.
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setAppCacheEnabled(false);
    settings.setDomStorageEnabled(true);

    webview.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
      }
    });

    webview.setWebViewClient(new WebViewClient() {
      private boolean isHttpUrl(String url) {
        url = url.toLowerCase();
        return url.startsWith("http://") || url.startsWith("https://");
      }

      private boolean finishIfMatches(String url) {
        if (!TextUtils.isEmpty(url) && finishUrl != null) {
          if (url.contains(finishUrl) && getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            return true;
          }
        }
        return false;
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Non-web schemes are always consumed here, even when handleUrl has no case for them, so
        // the WebView never tries to load them itself.
        if (!isHttpUrl(url)) {
          handleUrl(url);
          return true;
        }

        // Checked before the default handling, so a matching page is never loaded into the view.
        if (finishIfMatches(url)) {
          return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        progressBar.setVisibility(View.VISIBLE);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Clears both the progress bar and the pull-to-refresh spinner started by onRefresh.
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // The page's own title is used only when no title was passed in and needUseWebTitle is
        // set.
        if (TextUtils.isEmpty(title) && needUseWebTitle) {
          toolbarHelper.setTitle(view.getTitle());
        }
        // Subclasses that return true from needBottomPadding get 80px of bottom padding injected
        // into each finished page; void 0 keeps the script from producing a value.
        if (needBottomPadding()) {
          view.loadUrl("javascript:document.body.style.paddingBottom=\"80px\"; void 0");
        }
      }
    });
    loadUrl();
  }

  //需要自己寫在自己的 class
  public boolean needBottomPadding() {
    return false;
  }

  private void loadUrl() {
    String token = AppPreferences.getAccessToken();
    // The extra headers are sent only when needHeader is set and a non-empty access token is
    // stored; otherwise the URL loads without them.
    if (needHeader && !TextUtils.isEmpty(token)) {
      webview.loadUrl(url, buildHeaders(token));
    } else {
      webview.loadUrl(url);
    }
  }

  private void handleUrl(String url) {
    // Types other than the two listed fall through the switch, and nothing happens.
    switch (HandleUrlType.Companion.fromValue(url)) {
      case START_INTENT_FROM_WEB:
        openIntentUrl(url);
        break;
      case YAHOO_JP:
        finishWithUri(Uri.parse(url));
        break;
    }
  }

  private void openIntentUrl(String url) {
    try {
      Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
      // Requires the target to accept the browsable category, drops any explicit component or
      // selector named in the URI, and strips the read and write URI grant flags, so the link
      // opens only what intent resolution picks and passes on no URI access.
      intent.addCategory(Intent.CATEGORY_BROWSABLE);
      intent.setComponent(null);
      intent.setSelector(null);
      intent.setFlags(intent.getFlags()
          & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
      startActivity(intent);
    } catch (Exception e) {
      // A malformed URI, or no activity to handle it, is only logged, and the page stays as it is.
      Log.e(logTag, e.getMessage());
    }
  }

  private void finishWithUri(Uri uri) {
    // The URI is put in the result only when it is not null; the activity is finished either way.
    if (uri != null) {
      Intent intent = new Intent();
      intent.putExtra("yahoo_jp_uri", uri);
      getActivity().setResult(Activity.RESULT_OK, intent);
    }
    getActivity().finish();
  }

  @Override
  public void onRefresh() {
    webview.reload();
  }

  @Override
  public boolean onBackPressed() {
    // Returning true tells the caller the back press was used for page history, so a second page
    // goes back to the first before the screen closes.
    if (webview.canGoBack()) {
      webview.goBack();
      return true;
    }
    return super.onBackPressed();
  }

  private Map<String, String> buildHeaders(String token) {
    // Carries the access token, a device identifier and the app version for requests that need
    // them.
    Map<String, String> header = new HashMap<>();
    header.put("X-Access-Token", token);
    header.put("X-Device-Id", new DeviceIdHelper(getContext()).getDeviceId());
    header.put("X-App-Version", AppInfoUtils.getAppVersion(getContext()));
    return header;
  }
}
