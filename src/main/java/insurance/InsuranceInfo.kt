/*
 * Resource ids for displaying an insurance offering: company, product, intro and button strings
 * plus an icon.
 */
package insurance

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface InsuranceInfo {
    @get:StringRes
    val companyNameResId: Int
    @get:StringRes
    val productNameResId: Int
    @get:StringRes
    val introResId: Int
    @get:DrawableRes
    val iconResId: Int
    @get:StringRes
    val nextTextResId: Int
}
