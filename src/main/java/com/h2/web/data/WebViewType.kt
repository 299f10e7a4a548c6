package com.h2.web.data

import app.lifecycle.ServerConfig

/**
 * What an in-app web page shows and how: H2WebActivity picks the fragment by [type] (1 peer join,
 * 3 terms acceptance, any other the plain web view) and the web fragments read the rest. It
 * travels between screens as Gson JSON, so every field keeps a plain default.
 */
class WebViewType @JvmOverloads constructor(
    val type: Int = 0,
    var title: String = "",
    /** The consent (COR) category a premium page is opened for; null for other pages. */
    val cor: String? = null,
) {
    /** The pages opened by type alone have their page on the app's web host. */
    var url: String = when (type) {
        1 -> "/peer/join"
        2 -> "/help"
        5 -> "/nhi"
        6 -> "/report/help"
        7 -> "/premium/terms"
        8 -> "/premium"
        9 -> "/premium/cor"
        else -> null
    }?.let { ServerConfig.instance.serverUrl + it }.orEmpty()

    /** A page whose URL starts with (or contains) this one closes the web view. */
    var finishUrl: String? = null

    var isShowCloseMenuButton: Boolean = false

    var isShowBackMenuButton: Boolean = true

    var isNeedHeader: Boolean = false

    var isNeedHeaderWithAcceptLanguage: Boolean = false

    /** Shows the page's own title in the toolbar instead of [title]. */
    var isNeedUseWebTitle: Boolean = false

    var isAutoPlayVideo: Boolean = false

    var isSwipeRefreshable: Boolean = true

    /** Extra values handed to the page's JavaScript. */
    var map: Map<String, Any>? = null
}
