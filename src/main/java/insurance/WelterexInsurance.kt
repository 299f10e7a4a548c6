/*
 * Unlike the other InsuranceInfo entries, this one has no url and one required field,
 * isWelterexPartnerAdded, with no default; the other fields default mostly to _1 resources and the
 * shared button label.
 */
package insurance

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

data class WelterexInsurance(
    val isWelterexPartnerAdded: Boolean,
    @StringRes override val companyNameResId: Int = R.string.jp_insurance_company_1,
    @StringRes override val productNameResId: Int = R.string.jp_insurance_plan_1,
    @StringRes override val introResId: Int = R.string.jp_insurance_plan_intro,
    @DrawableRes override val iconResId: Int = R.drawable.ic_jp_insurance_company_1,
    @StringRes override val nextTextResId: Int = R.string.jp_insurance_plan_btn,
) : InsuranceInfo
