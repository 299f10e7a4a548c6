package app.notification2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One premium feature promotion: the feature's type, its picture, its title and its description.
 */
data class PromoItem(
    val featureType: String,
    @DrawableRes val imageRes: Int,
    @StringRes val title: Int,
    @StringRes val descriptionRes: Int,
)
