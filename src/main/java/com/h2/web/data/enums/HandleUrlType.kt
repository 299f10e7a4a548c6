package com.h2.web.data.enums

import android.net.Uri

enum class HandleUrlType {
    START_INTENT_FROM_WEB,
    YAHOO_JP,
    NONE;

    companion object {
        /**
         * Helper method to get the [HandleUrlType] for a given URL.
         */
        fun fromValue(url: String?): HandleUrlType {
            return when {
                url == null -> NONE
                // Checked before parsing, so a URL with the "intent:" scheme selects
                // START_INTENT_FROM_WEB.
                url.startsWith("intent:", ignoreCase = true) -> START_INTENT_FROM_WEB
                // The Yahoo! JAPAN login redirect (YahooLogin's "yj-example://cb") has a "yj-" scheme.
                Uri.parse(url).scheme?.startsWith("yj-", ignoreCase = true) == true -> YAHOO_JP
                else -> NONE
            }
        }
    }
}
