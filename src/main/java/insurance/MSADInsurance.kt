/*
 * Fixed InsuranceInfo entry whose defaults supply the _3 company, product and intro strings, its
 * own icon and a url; as a data class, copy can override any field and keep the rest.
 */
package insurance

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

data class MSADInsurance(
    val url: String = "https://www.insurer-three.example/lineup/care/",
    @StringRes override val companyNameResId: Int = R.string.jp_insurance_company_3,
    @StringRes override val productNameResId: Int = R.string.jp_insurance_plan_3,
    @StringRes override val introResId: Int = R.string.jp_insurance_plan_intro3,
    @DrawableRes override val iconResId: Int = R.drawable.ic_partner_64_x_logo_msa,
    @StringRes override val nextTextResId: Int = R.string.jp_insurance_plan_btn,
) : InsuranceInfo
