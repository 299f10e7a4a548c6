/*
 * Supplies Japan's FoodItemModel values: phone rules, images and flags, plus tags, a default diet
 * split and a remote-config switch. Members not listed here fall through to the delegate, a
 * DefaultLocalization unless another one is passed. Each getter is recomputed on every read, so
 * macroUnit yields a fresh object each time.
 */
package app.country2

import androidx.annotation.DrawableRes
import com.h2.food.model.data.DefaultFoodMacroNutrient
import com.h2.food.model.data.FoodGroupsMacroNutrient
import com.evvezo.android.h2syncapp.R
import app.config2.RemoteConfigManager
import app.food.FoodItemModel
import app.settings2.TargetRange

class JapanCountryProfile(
    defaultContent: FoodItemModel = DefaultLocalization()
) : FoodItemModel by defaultContent {
    override fun isValidPhone(phoneWithoutFirstZero: String) = phoneWithoutFirstZero.length == 10
    /**
     * Drops one leading '0' only: "0312345678" becomes "312345678", "00123" becomes "0123", and an
     * empty string is returned as is. replaceFirst hits index 0 because the first character was
     * just checked.
     */
    override fun formatPhone(phoneNumber: String) = if (phoneNumber.isNotEmpty() && phoneNumber.first() == '0') phoneNumber.replaceFirst("0", "") else phoneNumber
    override val phoneNumber: String get() = "+81"
    override val title: String get() = "カレー"
    override val labelRes: Int get() = R.string.country_code_jp_81
    override val phoneType: Int get() = 11
    override val tags: List<String> get() = listOf("low_japan", "moderate_japan", "high_japan")
    override val redirectUri: String get() = "https://play.google.com/store/apps/details?id=com.freestylelibre.app.jp"
    override val imageRes: Int get() = R.drawable.lab_ocr_demo_img_jp
    @get:DrawableRes override val iconRes: Int get() = R.drawable.img_food_recognition_sample_jp
    override val foodGroups: FoodGroupsMacroNutrient get() = FoodGroupsMacroNutrient.Japan
    override val defaultMacro: DefaultFoodMacroNutrient get() = DefaultFoodMacroNutrient.Japan
    override val isReadOnly: Boolean get() = true
    override val isHighlighted: Boolean get() = true
    override val isVip: Boolean get() = true
    override val isSelected: Boolean get() = true
    override val level: Int get() = 1
    override val isMetric: Boolean get() = true
    /**
     * The three percentages add up to 60 + 15 + 25 = 100.
     */
    override val macroUnit: TargetRange.DietTarget get() = TargetRange.DietTarget(carbsPercent = 60, proteinPercent = 15, fatPercent = 25)
    override val isEnabled: Boolean get() = true
    override val isVerified: Boolean get() = true
    override val isAvailable: Boolean get() = true
    /**
     * Unlike the fixed flags above, this answer is read from the given RemoteConfigManager on
     * every call.
     */
    override fun isEnabledByConfig(remoteConfig: RemoteConfigManager): Boolean = remoteConfig.isLabReportOcrPromotedViewJp

    companion object
}
