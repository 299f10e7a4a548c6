/*
 * The page classes extend this default WebHandler, and it holds their UI and web view settings.
 * When a page finishes loading, any ShareContent is passed to callback.shareText. onResult handles
 * tel: links and a small set of external app schemes. It returns false for everything else, which
 * subclasses build on by overriding it.
 */
package app.web

import com.h2.chat.data.model.ShareContent
import ui.settings.UiSettings
import ui.settings.WebViewSettings

open class BaseWebPage(
    private val uiSettings: UiSettings,
    private val webViewSettings: WebViewSettings,
    private val shareContent: ShareContent? = null)
    : WebHandler {

    override fun getUiSettings(): UiSettings = uiSettings

    override fun getWebViewSettings(): WebViewSettings = webViewSettings

    override fun onReady(callback: WebHandler.WebCallback) {}

    companion object {
        /**
         * onResult hands any URL starting with one of these prefixes to callback.openUrl.
         */
        private val externalSchemePrefixes = setOf("externalbrowser:", "line://", "jkos://")
    }

    /**
     * This secondary constructor lets pages that need only a URL and title use default UI and web
     * view settings.
     */
    constructor(url: String, title: String)
        : this(UiSettings(title = title), WebViewSettings(url = url))

    override fun onPageFinished(callback: WebHandler.WebCallback) {
        shareContent?.let {
            // When the share body is empty, the page URL is shared instead, under the same
            // subject.
            if (it.shareBody.isEmpty()) {
                callback.shareText(it.shareSubject, webViewSettings.url)
            } else {
                callback.shareText(it.shareSubject, it.shareBody)
            }
        }
    }

    override fun onResult(data: Any?, callback: WebHandler.WebCallback): Boolean {
        (data as? String)?.apply {
            when {
                startsWith("tel:") -> {
                    // For example, "tel:123" dials "123", while a bare "tel:" is empty after
                    // stripping and falls through to false.
                    var bodyData = removePrefix("tel:")
                    if (bodyData.isNotEmpty()) {
                        callback.dial(bodyData)
                        return true
                    }
                }
                externalSchemePrefixes.any { startsWith(it) } -> {
                    var bodyData = removePrefix("externalbrowser:")
                    if (bodyData.isNotEmpty()) {
                        callback.openUrl(bodyData)
                        return true
                    }
                }
            }
        }
        return false
    }
}
