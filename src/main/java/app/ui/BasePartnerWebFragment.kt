/*
 * Hosts a WebView that loads webUrl, with subclasses deciding through shouldOverrideUrl which
 * navigations it may follow. The view is inflated in onCreateView and configured by setupWebView.
 * The first page loads only after onViewCreated has removed all cookies. A load carries
 * access-token, device and version headers when the URL passes the promotion check and a token
 * exists. Finished pages hide the progress bar and log a blog-view event for matching URLs.
 * Tearing down the view wipes the WebView and destroys it, and destroying the fragment clears
 * cookies again off the main thread.
 */
package app.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.CallSuper
import androidx.core.os.bundleOf
import app.analytics2.logEvent
import base.AnimationProvider
import app.base.BaseFragment
import app.binding.FragmentPartnerWebBinding
import app.deeplink2.PromotionManager
import device.DeviceIdRepository
import app.files3.ActivityIntents
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.util.VersionComparator
import core.async.CoroutinesManager
import user.account.AccountManager

@SuppressLint("NewApi")
abstract class BasePartnerWebFragment : BaseFragment() {
    protected var toolbarHelper: ToolbarBuilder? = null
    /**
     * Set in onCreateView and nulled at the end of onDestroyView. Every later access goes through
     * safe calls, so callbacks that arrive late do nothing.
     */
    protected var binding: FragmentPartnerWebBinding? = null

    /**
     * Read when the initial cookie removal completes, so it must hold the page address by then.
     */
    protected var webUrl = ""

    protected var webTitle = ""

    override fun getScreenName(): String =
        ""

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            return AnimationProvider.getInstance().createAnimation(it, 1, enter)
                    ?: super.onCreateAnimation(transit, enter, nextAnim)
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPartnerWebBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        clearCookies()
        super.onDestroy()
    }

    /**
     * Progress is hidden while the binding still exists. The WebView is stopped, wiped and
     * destroyed before the binding is dropped, so the destroyed WebView is never reached through
     * the binding again.
     */
    override fun onDestroyView() {
        hideProgress()
        binding?.webView?.apply {
            stopLoading()
            clearFormData()
            clearAnimation()
            clearCache(true)
            clearHistory()
            destroy()
        }
        super.onDestroyView()
        binding = null
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        // Cookies are cleared first; the first page is loaded once their removal has completed.
        val viewBinding = binding
        CookieManager.getInstance().removeAllCookies {
            // Compared by identity, so a callback that arrives after the view was destroyed, or
            // recreated with a new binding, does not load into a missing or different WebView.
            if (binding === viewBinding) loadUrl(webUrl)
        }
    }


    /**
     * Returns true when the WebView used the back press to go back in its own history, and false
     * to let the host handle it.
     */
    override fun onBackPressed(): Boolean {
        binding?.webView?.let {
            if (it.canGoBack()) {
                binding?.webView?.goBack()
                return true
            }
        }
        return false
    }

    /**
     * Needs both "blog" and one of the two host substrings anywhere in the URL. A URL with the
     * host but without "blog", or the reverse, is not counted.
     */
    private fun isBlogUrl(url: String): Boolean {
        return url.contains("blog") && (url.contains("glucotrack.example") || url.contains("blog.naver.com/glucotrack"))
    }

    private fun trackBlogView(url: String) {
        if (isBlogUrl(url)) {
            logEvent(
                    event = "view_blog",
                    params = bundleOf("blog_url" to url)
            )
        }
    }

    /**
     * Removal and flush run on an IO coroutine, so they do not block onDestroy and may finish
     * after the fragment is gone.
     */
    private fun clearCookies() {
        CoroutinesManager<Unit>().startIO {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }
    }

    private fun buildHeaders(accessToken: String): Map<String, String> {
        val headers = HashMap<String, String>()
        // Without a context the map stays empty, and loadUrl still passes it but adds no headers.
        val context = context ?: return headers
        headers["X-Access-Token"] = accessToken
        headers["X-Device-Id"] = DeviceIdRepository.getInstance(context).getDeviceId()
        headers["X-App-Version"] = VersionComparator.appVersionName(context)
        return headers
    }

    /**
     * Open so subclasses can change how pages load. A URL that fails the check, or a null or empty
     * token, loads with no extra headers.
     */
    open fun loadUrl(url: String) {
        val token = AccountManager.getInstance().getAccessToken()
        // Токен в заголовках отправляется только на доверенные адреса
        if (PromotionManager.isValidUrl(url) && !token.isNullOrEmpty()) {
            binding?.webView?.loadUrl(url, buildHeaders(token))
        } else {
            binding?.webView?.loadUrl(url)
        }
    }

    /**
     * Does nothing unless onCreateView has already set binding. An override that skips super
     * leaves these settings and the client below unset.
     */
    open fun setupWebView() {
        binding?.webView?.apply {
            // Настройка WebView
            settings.apply {
                userAgentString = VersionComparator.userAgent(context, "Glucotrack")
                cacheMode = WebSettings.LOAD_NO_CACHE
                builtInZoomControls = true
                displayZoomControls = false
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                javaScriptEnabled = true
            }
            // Cache is cleared before any page is loaded; cookies are cleared in onViewCreated.
            clearCache(true)

            // Настройка клиента для обработки событий загрузки
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Скрыть прогрессбар
                    hideProgress()
                    super.onPageFinished(view, url)
                    // A null url is tracked as an empty string, which never matches a blog URL.
                    trackBlogView(url.orEmpty())
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest
                ): Boolean {
                    // Обработка редиректов
                    val url = request.url.toString()
                    // Support e-mail links are consumed here with a dialog and never reach
                    // shouldOverrideUrl. Returning true stops the WebView from loading them even
                    // when there is no activity to show the dialog.
                    if (ActivityIntents.isSupportEmail(this@apply.context, url)) {
                        activity?.let {
                            ActivityIntents.showMessageDialogWithDefaults(it)
                        }
                        return true
                    }
                    // Every other URL is decided by the subclass, and true keeps the WebView from
                    // loading it.
                    return shouldOverrideUrl(url)
                }
            }
        }
    }

    protected fun hideProgress() {
        binding?.progressBar?.run {
            hideWithTransition()
        }
    }

    /**
     * The different JVM name keeps this function from clashing with the getter generated for the
     * binding property.
     */
    @JvmName("requireBinding")
    protected fun getBinding(): FragmentPartnerWebBinding? = binding

    /**
     * Receives the URL string for each navigation not handled as a support e-mail, and its result
     * goes back to the WebView unchanged.
     */
    abstract fun shouldOverrideUrl(data: Any?): Boolean

    companion object
}
