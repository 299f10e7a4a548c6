/*
 * Fixed InsuranceInfo entry that defaults to the _2 strings and its own icon, plus a url, while
 * sharing the jp_insurance_plan_btn label with the other entries.
 */
package insurance

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

data class MeijiYasuda(
    val url: String = "https://www.insurer-two.example/enjoy/ld/kenkatsu/",
    @StringRes override val companyNameResId: Int = R.string.jp_insurance_company_2,
    @StringRes override val productNameResId: Int = R.string.jp_insurance_plan_2,
    @StringRes override val introResId: Int = R.string.jp_insurance_plan_intro2,
    @DrawableRes override val iconResId: Int = R.drawable.ic_jp_insurance_meiji_yasuda,
    @StringRes override val nextTextResId: Int = R.string.jp_insurance_plan_btn,
) : InsuranceInfo
