/*
 * Serializable button description made of a string resource id, an optional page category and a
 * page type.
 */
package com.h2.sync.data.item

import androidx.annotation.StringRes
import java.io.Serializable

data class DocumentButtonItem(
    @StringRes val textResourceId: Int,
    val pageCategory: String? = null,
    val pageType: Int
): Serializable
