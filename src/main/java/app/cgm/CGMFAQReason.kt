/*
 * Title and description string resource ids for one FAQ reason.
 */
package app.cgm

import androidx.annotation.StringRes

data class CGMFAQReason(
        @StringRes val titleResId: Int = 0,
        @StringRes val descriptionResId: Int = 0
)
