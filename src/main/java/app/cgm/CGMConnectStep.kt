package app.cgm

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A step of the CGM connect flow.
 */
data class CGMConnectStep(
        @StringRes val titleResId: Int = 0,
        @StringRes val descriptionResId: Int = 0,
        @StringRes val noteResId: Int = 0,
        @DrawableRes val imageResId: Int = 0,
        val playStoreUrl: String? = null,
        val linkUrl: String? = null
)
