/*
 * Plain serializable implementation of PartnerPage, whose annotations let lint check that each id
 * is the right resource kind.
 */
package app.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.Serializable

/**
 * isGoToChatRoom defaults to false.
 */
data class PartnerPageModel(
    @DrawableRes override val imageResId: Int,
    @StringRes override val titleStrId: Int,
    @StringRes override val messageStrId: Int,
    @StringRes override val buttonStrId: Int,
    override val isIntroPage: Boolean,
    override val isGoToChatRoom: Boolean = false
) : PartnerPage, Serializable
