/*
 * Hosts a WebView that is created in code and configured entirely from a Gson-serialized
 * WebViewType argument. Subclasses supply the layout through createContentView and the four view
 * getters. onViewCreated runs in a fixed order: parse the arguments, build the toolbar, create and
 * load the WebView, then wire pull-to-refresh, since each step reads fields set by the step
 * before. The WebView client updates the progress bar and the load hooks, and intercepts
 * support-email links, non-http schemes and a configured finish URL. onDestroyView unregisters the
 * listeners and destroys the WebView.
 */
package ui.webpage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.h2.web.data.WebViewType
import com.h2.web.data.enums.HandleUrlType
import com.evvezo.android.h2syncapp.R

import java.util.Locale

import app.analytics2.AppLogger
import device.DeviceIdRepository
import app.lifecycle.ServerConfig
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import app.ui.base.BaseFragment
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.ui.util.VersionComparator
import app.files3.ActivityIntents
import app.files3.GsonFactory
import app.files3.LanguageHelper
import locale.languages.LegacyLanguageCodes
import user.account.AccountManager

abstract class WebPageFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    ViewTreeObserver.OnScrollChangedListener {

    private companion object {
        const val TAG = "WebPageFragment"
    }

    /**
     * These defaults apply only when the argument is missing or unparsable; otherwise
     * loadArguments overwrites every one of them.
     */
    private var showCloseMenuButton = false
    private var showBackMenuButton = false
    private var needHeader = false
    private var needHeaderWithAcceptLanguage = false
    private var useWebTitle = false
    private var autoPlayVideo = false
    private var swipeRefreshable = true

    /**
     * Recreated on each onViewCreated and destroyed and cleared in onDestroyView.
     */
    private var webView: WebView? = null
    private var title: String? = null
    private var url: String? = null
    private var finishUrl: String? = null
    private var toolbarBuilder: ToolbarBuilder? = null
    /**
     * Set by any resource error, including subresources, and reset when each page starts.
     * onPageFinished reads it to choose between the two hooks.
     */
    private var hasLoadError = false
    private var webViewType: WebViewType? = null

    abstract fun getSwipeRefreshLayout(): SwipeRefreshLayout?

    abstract fun getProgressBar(): ProgressBar?

    abstract fun getToolbar(): Toolbar?

    abstract fun getContainer(): FrameLayout?

    protected open fun onPageLoadStarted() {}

    /**
     * Called from onPageFinished only when no error arrived since the last onPageStarted.
     */
    protected open fun onPageLoadSuccess() {}

    /**
     * Called from onPageFinished when at least one resource failed since the last onPageStarted.
     */
    protected open fun onPageLoadFailed() {}

    abstract fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View

    @Override
    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int,
    ): Animation? {
        val context = context
        val animation =
            if (context != null) {
                AnimationProvider.getInstance().createAnimation(context, 1, enter)
            } else {
                null
            }
        // Falls back to the default transition when there is no context or the provider returns
        // null.
        return animation ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The return value of super is ignored; the subclass's content view is what the fragment
        // shows.
        super.onCreateView(inflater, container, savedInstanceState)
        return createContentView(inflater, container, savedInstanceState)
    }

    @Override
    override fun onDestroyView() {
        // The WebView is detached from the container before it is destroyed below.
        getContainer()?.removeAllViews()
        getSwipeRefreshLayout()?.setOnRefreshListener(null)
        // Undoes the registration done in setupSwipeRefresh, which otherwise would keep a
        // reference to this fragment through the layout's observer.
        getSwipeRefreshLayout()?.viewTreeObserver?.removeOnScrollChangedListener(this)
        webView?.run {
            stopLoading()
            clearFormData()
            clearAnimation()
            // Passing true also deletes the disk cache files, not only the in-memory cache.
            clearCache(true)
            clearHistory()
            removeAllViews()
            // destroy() comes last, because the WebView may not be used after it.
            destroy()
        }
        webView = null
        super.onDestroyView()
    }

    @Override
    override fun onRefresh() {
        // Reload is the refresh action; onPageFinished later turns the refreshing spinner off.
        webView?.reload()
    }

    @Override
    override fun onScrollChanged() {
        val scrollY = webView?.scrollY ?: 0
        // Pull-to-refresh stays enabled only while the page is at its top, so it does not compete
        // with scrolling the web content. For example, scrollY 0 enables it and 250 disables it; a
        // missing WebView counts as 0.
        getSwipeRefreshLayout()?.isEnabled = (scrollY <= 0)
    }

    @Override()
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the toolbar needs title and menu flags, and the WebView needs url,
        // header and autoplay flags, all of which loadArguments sets.
        loadArguments()
        setupToolbar()
        setupWebView()
        setupSwipeRefresh()
    }

    private fun setupWebView() {
        context?.let { c ->
            val webView = WebView(c.applicationContext)
            webView.settings.apply {
                if (webViewType?.type == 7) {
                    // Pins text zoom at 100 percent for this one type only; every other type keeps
                    // the WebView's default text zoom.
                    this.setTextZoom(100)
                }
                this.setBuiltInZoomControls(true)
                this.setDisplayZoomControls(false)
                this.javaScriptEnabled = true
                this.userAgentString = VersionComparator.userAgent(c, "SampleClient")
                // Always loads from the network and never from the cache.
                this.cacheMode = WebSettings.LOAD_NO_CACHE
                this.domStorageEnabled = true
                // Inverted flag: when autoPlayVideo is true, media may start without a user tap.
                this.mediaPlaybackRequiresUserGesture = !autoPlayVideo
            }

            webView.webChromeClient =
                object : WebChromeClient() {
                    override fun onProgressChanged(
                        view: WebView,
                        newProgress: Int,
                    ) {
                        super.onProgressChanged(view, newProgress)
                        getProgressBar()?.progress = newProgress
                    }

                    override fun onReceivedTitle(
                        view: WebView?,
                        title: String?,
                    ) {
                        super.onReceivedTitle(view, title)
                        // The fragment's own title wins. The page title is used only when the
                        // configured title is null or empty (the safe-call comparison is true for
                        // both), useWebTitle is set, and the received title is not an https URL.
                        // For example, an empty title plus a page title of Terms puts Terms in the
                        // toolbar.
                        if (this@WebPageFragment.title?.isNullOrEmpty() != false && useWebTitle && !ServerConfig.isHttpsUrl(title)) {
                            toolbarBuilder?.setTitle(title.orEmpty())
                        }
                    }
                }

            webView.webViewClient =
                object : WebViewClient() {
                    override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?,
                    ) {
                        super.onReceivedError(view, request, error)
                        // Any single failed resource marks the whole page as failed.
                        hasLoadError = true
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest,
                    ): Boolean {
                        val url = request.url.toString()
                        // The checks run in order and the first match wins; returning true cancels
                        // the WebView's own navigation.
                        if (ActivityIntents.isSupportEmail(c, url)) {
                            activity?.let { ActivityIntents.showMessageDialog(it) }
                            return true
                        } else if (isNonHttpUrl(url)) {
                            handleUrlClick(url)
                            return true
                        } else if (finishUrl != null && url.isNotEmpty() && finishUrl!!.isNotEmpty() && url.startsWith(finishUrl!!)) {
                            return finishActivity()
                        }

                        return super.shouldOverrideUrlLoading(view, request)
                    }

                    private fun isNonHttpUrl(url: String): Boolean {
                        val urlCopy = url.lowercase(Locale.ENGLISH)
                        // Case-insensitive, and it counts as http whenever either scheme text
                        // appears anywhere in the string, not only at the start.
                        return !urlCopy.contains("http://") && !urlCopy.contains("https://")
                    }

                    @Override
                    override fun onPageStarted(
                        view: WebView,
                        url: String?,
                        favicon: Bitmap?,
                    ) {
                        super.onPageStarted(view, url, favicon)
                        // Reset for each started page; redirects call onPageStarted again.
                        hasLoadError = false
                        onPageLoadStarted()
                        getProgressBar()?.run { showWithTransition() }
                    }

                    @Override
                    override fun onPageFinished(
                        view: WebView,
                        url: String?,
                    ) {
                        super.onPageFinished(view, url)
                        if (hasLoadError) {
                            onPageLoadFailed()
                        } else {
                            onPageLoadSuccess()
                        }
                        getProgressBar()?.run { this.hideWithTransition() }
                        // Stops the refresh spinner that onRefresh left running.
                        getSwipeRefreshLayout()?.isRefreshing = false
                    }
                }
            this.webView = webView
            // If the subclass returns no container, the WebView is built and loaded but never
            // shown.
            getContainer()?.addView(this.webView)
        }
        // Runs even without a context; the WebView is then null and nothing loads.
        loadPageUrl()
    }

    private fun finishActivity(): Boolean {
        val activity = this.activity
        activity?.run {
            this.setResult(Activity.RESULT_OK)
            finish()
            // Returning true tells shouldOverrideUrlLoading that the navigation was handled.
            return true
        }
        return false
    }

    private fun buildHeaders(accessToken: String): Map<String, String> {
        val defaultHeaders = hashMapOf<String, String>()
        // Without a context, the map stays empty and loadUrl sends no extra headers.
        context?.let { c ->
            defaultHeaders["X-Access-Token"] = accessToken
            defaultHeaders["X-Device-Id"] = DeviceIdRepository.getInstance(c).getDeviceId()
            defaultHeaders["X-App-Version"] = VersionComparator.appVersionName(c)
            if (needHeaderWithAcceptLanguage) {
                defaultHeaders["Accept-Language"] = LanguageHelper.getLocalizedText(LegacyLanguageCodes)
            }
        }
        return defaultHeaders
    }

    private fun handleUrlClick(url: String) {
        // Unknown types do nothing, but the caller has already returned true, so the WebView still
        // does not navigate.
        when (HandleUrlType.fromValue(url)) {
            HandleUrlType.START_INTENT_FROM_WEB -> startIntentUrl(url)
            HandleUrlType.YAHOO_JP -> returnYahooJpUri(url)
            else -> {}
        }
    }

    private fun startIntentUrl(url: String) {
        try {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            // The BROWSABLE category and the cleared component and selector below mean only
            // activities that accept browsable intents can receive this, not a component named
            // inside the URL.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            startActivity(intent)
        } catch (e: Exception) {
            // A parse failure or a missing handler is only logged; the user sees nothing.
            AppLogger.error(TAG, "Exception when start intent: $url ${e.message}")
        }
    }

    private fun returnYahooJpUri(url: String) {
        val uri = Uri.parse(url)
        uri?.run {
            activity?.run {
                // The parsed Uri goes back to the caller in the extra yahoo_jp_uri.
                val intent = Intent().apply { putExtra("yahoo_jp_uri", uri) }
                setResult(Activity.RESULT_OK, intent)
            }
        }
        // Finishes even if no result was set.
        activity?.finish()
    }

    private fun loadPageUrl() {
        val accessToken = AccountManager.getInstance().getAccessToken()
        // Headers are sent only when requested and a non-empty token exists; a null url loads an
        // empty string.
        if (needHeader && !accessToken.isNullOrEmpty()) {
            webView?.loadUrl(url.orEmpty(), buildHeaders(accessToken))
        } else {
            webView?.loadUrl(url.orEmpty())
        }
    }

    private fun setupToolbar() {
        // Stays null when the subclass has no toolbar, and then onReceivedTitle does not update
        // any title.
        toolbarBuilder =
            getToolbar()?.let { toolbar ->
                ToolbarBuilder.of(toolbar)
                    .setTitleStyle(R.style.Toolbar_Title)
                    .setTitle(title.orEmpty())
                    .inflateMenuIf(showCloseMenuButton, R.menu.toolbar_close, this::onCloseMenuClick)
                    .setNavigationIconIf(showBackMenuButton, R.drawable.ic_arrow_back, this::onBackMenuClick)
            }
    }

    private fun loadArguments() {
        // Missing arguments give a null string, which Gson turns into null, so the fields keep
        // their defaults.
        val webViewType =
            GsonFactory()
                .buildGson()
                .fromJson(arguments?.getString("arguments_web_view_type"), WebViewType::class.java)
        webViewType?.let {
            this@WebPageFragment.webViewType = webViewType
            title = webViewType.title
            url = webViewType.url
            finishUrl = webViewType.finishUrl
            showCloseMenuButton = webViewType.isShowCloseMenuButton
            showBackMenuButton = webViewType.isShowBackMenuButton
            needHeader = webViewType.isNeedHeader
            needHeaderWithAcceptLanguage = webViewType.isNeedHeaderWithAcceptLanguage
            useWebTitle = webViewType.isNeedUseWebTitle
            autoPlayVideo = webViewType.isAutoPlayVideo
            swipeRefreshable = webViewType.isSwipeRefreshable
        }
    }

    private fun setupSwipeRefresh() {
        // When disabled, the layout cannot be pulled and no scroll listener is registered, so
        // onScrollChanged never runs.
        if (swipeRefreshable) {
            getSwipeRefreshLayout()?.run {
                setColorSchemeResources(R.color.primary_green)
                setOnRefreshListener(this@WebPageFragment)
                viewTreeObserver?.addOnScrollChangedListener(this@WebPageFragment)
            }
        } else {
            getSwipeRefreshLayout()?.isEnabled = false
        }
    }

    private fun onCloseMenuClick(item: MenuItem?): Boolean {
        // Closes the activity only for the close item; the method returns false either way.
        if (item?.itemId == R.id.menu_close) {
            activity?.finish()
        }
        return false
    }

    private fun onBackMenuClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        activity?.onBackPressed()
    }

    @Override
    override fun onBackPressed(): Boolean {
        // Without the back menu button the back press is always consumed
        return if (showBackMenuButton) {
            // With the back button shown, the page history is consumed first, and only at its
            // first page does the press reach the base class.
            if (webView?.canGoBack() == true) {
                webView?.goBack()
                true
            } else {
                super.onBackPressed()
            }
        } else {
            true
        }
    }
}
