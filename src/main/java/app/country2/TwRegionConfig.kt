/*
 * Overrides most FoodItemModel members with fixed Taiwan values and forwards the rest to the
 * wrapped model, DefaultLocalization by default. Phone handling takes two steps: formatPhone
 * strips one leading trunk zero, then isValidPhone expects the nine digits that remain. The +886
 * prefix is held separately in phoneNumber. isEnabled is a constant true, while isEnabledByConfig
 * reads a remote config flag on every call.
 */
package app.country2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.config2.RemoteConfigManager
import app.food.FoodItemModel
import app.settings2.MedicalDeviceLabelingContent
import com.h2.food.model.data.DefaultFoodMacroNutrient
import com.h2.food.model.data.FoodGroupsMacroNutrient
import com.evvezo.android.h2syncapp.R

class TwRegionConfig(defaultContent: FoodItemModel = DefaultLocalization()) : FoodItemModel by defaultContent {

    @get:StringRes
    override val labelRes: Int get() = R.string.country_code_tw_886

    @get:DrawableRes
    override val iconRes: Int get() = R.drawable.img_food_recognition_sample_tw

    @get:DrawableRes
    override val imageRes: Int get() = R.drawable.lab_ocr_demo_img_tw

    override val isEnabled: Boolean get() = true

    /**
     * The result follows the remote flag alone and ignores the constant isEnabled above.
     */
    override fun isEnabledByConfig(remoteConfig: RemoteConfigManager): Boolean =
        remoteConfig.isLabReportOcrPromotedViewTw

    override val level: Int get() = 2

    override val isAvailable: Boolean get() = true

    override val phoneNumber: String = "+886"

    /**
     * Only the length is checked, and it must be exactly 9, so the input must already lack its
     * trunk zero: "912345678" passes, while "0912345678" (length 10) fails until formatPhone
     * strips it.
     */
    override fun isValidPhone(phoneWithoutFirstZero: String): Boolean =
        phoneWithoutFirstZero.length == 9

    // Drops the leading trunk zero of a local number
    override fun formatPhone(phoneNumber: String): String {
        // The isNotEmpty check comes first because first() throws on an empty string; an empty
        // input is returned unchanged.
        return if (phoneNumber.isNotEmpty() && phoneNumber.first() == '0') {
            // replaceFirst removes just one zero, the one at index 0, so "00912" becomes "0912",
            // not "912".
            phoneNumber.replaceFirst("0", "")
        } else {
            phoneNumber
        }
    }

    override val isReadOnly: Boolean get() = true

    override val isHighlighted: Boolean get() = true

    override val title: String = "蛋餅"

    override val isHidden: Boolean get() = true

    /**
     * The labeling that isHidden shows on the About page: the manufacturer and its address, the
     * rows every labeling in the app shares (no Taiwan-specific labeling text is held).
     */
    override val category: MedicalDeviceLabelingContent get() = MedicalDeviceLabelingContent(
        manufacturerTitleResId = R.string.labeling_manufacturer,
        manufacturerNameResId = R.string.labeling_manufacturer_name,
        manufacturerAddressResId = R.string.labeling_manufacturer_address,
    )

    override val isSelected: Boolean get() = true

    override val redirectUri: String get() =
        "https://play.google.com/store/apps/details?id=com.freestylelibre.app.tw"

    override val isVerified: Boolean get() = true

    override val isVip: Boolean = true

    override val isFavorite: Boolean = true

    override val hasImage: Boolean get() = true

    override val foodGroups: FoodGroupsMacroNutrient get() = FoodGroupsMacroNutrient.Taiwan

    override val phoneType: Int get() = 10

    override val defaultMacro: DefaultFoodMacroNutrient get() = DefaultFoodMacroNutrient.Taiwan

    companion object
}
