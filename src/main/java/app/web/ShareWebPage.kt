/*
 * A web page whose share button visibility is set by the caller; its optional ShareContent goes to
 * BaseWebPage, which shares it once the page finishes loading.
 */
package app.web

import com.h2.chat.data.model.ShareContent
import ui.settings.UiSettings
import ui.settings.WebViewSettings

class ShareWebPage(url: String, isShareVisible: Boolean, shareContent: ShareContent?) : BaseWebPage(
    uiSettings = UiSettings(
        isShareVisible = isShareVisible
    ),
    webViewSettings = WebViewSettings(url = url, isJsInterfaceEnabled = true),
    shareContent = shareContent
)
