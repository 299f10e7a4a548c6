/*
 * Holds the string and drawable resource IDs for the insurance section header, and each one
 * defaults to a fixed app resource.
 */
package insurance2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

data class InsuranceHeadItem(
    @StringRes val descriptionResId: Int = R.string.jp_insurance_section,
    @DrawableRes val backgroundResId: Int = R.drawable.bg_insurance_pic,
    @DrawableRes val iconResId: Int = R.drawable.ic_partner_insurance_banner,
)
