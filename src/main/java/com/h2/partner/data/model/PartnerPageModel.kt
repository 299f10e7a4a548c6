/*
 * Serializable PageModel that holds drawable and string resource ids.
 */
package com.h2.partner.data.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.Serializable

/**
 * Serializable lets it go into an Intent or Bundle extra; only the two flags can be changed.
 */
data class PartnerPageModel(
    @DrawableRes
    override val imageResId: Int,
    @StringRes
    override val titleStrId: Int,
    @StringRes
    override val messageStrId: Int,
    @StringRes
    override val buttonStrId: Int,
    override var isIntroPage: Boolean,
    override var isGoToChatRoom: Boolean = false
) : PageModel, Serializable
