/*
 * Immutable options where close and back default on, share off, title null.
 */
package com.h2.partner.data.state

data class UISettings(
    val title: String? = null,
    val buttonTextResId: Int? = null,
    val isCloseVisible: Boolean = true,
    val isBackVisible: Boolean = true,
    val isShareVisible: Boolean = false,
)
