/*
 * Supplies Egypt's values for FoodItemModel: phone rules, labels, a food-recognition sample image
 * and macro-nutrient presets. Every member not overridden here is forwarded to the constructor's
 * delegate, which is a DefaultLocalization unless another one is passed.
 */
package app.country2

import androidx.annotation.DrawableRes
import com.h2.food.model.data.DefaultFoodMacroNutrient
import com.h2.food.model.data.FoodGroupsMacroNutrient
import com.evvezo.android.h2syncapp.R
import app.food.FoodItemModel

class EgyptCountryProfile(
    defaultContent: FoodItemModel = DefaultLocalization()
) : FoodItemModel by defaultContent {
    /**
     * Only the length is checked, so any 10-character string, such as "1012345678", returns true.
     */
    override fun isValidPhone(phoneWithoutFirstZero: String) = phoneWithoutFirstZero.length == 10
    /**
     * Returns the number unchanged, unlike the Japan and Korea profiles, which strip a leading
     * zero.
     */
    override fun formatPhone(phoneNumber: String) = phoneNumber
    override val phoneNumber: String get() = "+20"
    override val title: String get() = "الأرز"
    override val labelRes: Int get() = R.string.country_code_eg_20
    override val phoneType: Int get() = 10
    @get:DrawableRes override val iconRes: Int get() = R.drawable.img_food_recognition_sample_eg
    override val foodGroups: FoodGroupsMacroNutrient get() = FoodGroupsMacroNutrient.Egypt
    override val defaultMacro: DefaultFoodMacroNutrient get() = DefaultFoodMacroNutrient.Egypt
    override val isVip: Boolean get() = true
    override val isSelected: Boolean get() = true
    override val level: Int get() = 3

    companion object
}
