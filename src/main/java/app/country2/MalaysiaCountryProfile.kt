/*
 * Supplies Malaysia's FoodItemModel values. Apart from title, isSelected and isMetric, every
 * override forwards explicitly to the stored delegate. As a result, swapping the constructor
 * argument changes almost all of its answers, while those three stay fixed.
 */
package app.country2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.auth3.Consent
import com.h2.food.model.data.DefaultFoodMacroNutrient
import com.h2.food.model.data.FoodGroupsMacroNutrient
import app.food.FoodItemModel

/**
 * The delegate is kept as a private property because the explicit overrides below call it by name;
 * plain delegation alone would need no stored reference.
 */
class MalaysiaCountryProfile(
    private val defaultContent: FoodItemModel = DefaultLocalization()
) : FoodItemModel by defaultContent {
    override fun isValidPhone(phoneWithoutFirstZero: String) = defaultContent.isValidPhone(phoneWithoutFirstZero)
    override fun formatPhone(phoneNumber: String) = defaultContent.formatPhone(phoneNumber)
    override val phoneNumber: String get() = defaultContent.phoneNumber
    override val title: String get() = "Nasi Lemak"
    @get:StringRes override val labelRes: Int get() = defaultContent.labelRes
    override val phoneType: Int get() = defaultContent.phoneType
    override val foodGroups: FoodGroupsMacroNutrient get() = defaultContent.foodGroups
    override val redirectUri: String get() = defaultContent.redirectUri
    override val defaultMacro: DefaultFoodMacroNutrient get() = defaultContent.defaultMacro
    override val isVip: Boolean get() = defaultContent.isVip
    override val isHidden: Boolean get() = defaultContent.isHidden
    override val isSelected: Boolean get() = true
    override val level: Int get() = defaultContent.level
    override val isMetric: Boolean get() = true
    override val isEnabled: Boolean get() = defaultContent.isEnabled
    /**
     * Keeps the delegate's nullable element type, so callers must handle null entries in the list.
     */
    override val entries: List<Consent?> get() = defaultContent.entries
    @get:DrawableRes override val imageRes: Int get() = defaultContent.imageRes
    @get:DrawableRes override val iconRes: Int get() = defaultContent.iconRes

    companion object
}
