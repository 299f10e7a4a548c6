/*
 * Holds one modal's body text, image and main call-to-action resource IDs.
 */
package nordalia.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class EcModalTypeResources(
    @StringRes val bodyResId: Int,
    @DrawableRes val imageResId: Int,
    @StringRes val mainCtaResId: Int,
)
