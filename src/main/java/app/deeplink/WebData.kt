/*
 * Holds a link URL plus a title defaulting to empty and share content defaulting to null.
 */
package app.deeplink

import com.h2.chat.data.model.ShareContent

data class WebData(
    val linkUrl: String,
    val title: String = "",
    val shareContent: ShareContent? = null
)
