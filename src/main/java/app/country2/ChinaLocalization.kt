/*
 * Chinese variant of the food item model. It returns Chinese food groups and default macros and
 * always reports metric units. All other members are forwarded to a wrapped delegate, which
 * defaults to DefaultLocalization. As a result, device labeling and the SMS-related members throw
 * exactly as the default does.
 */
package app.country2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.auth3.Consent
import app.config2.RemoteConfigManager
import app.food.FoodItemModel
import app.settings2.MedicalDeviceLabelingContent
import app.settings2.TargetRange
import com.h2.food.model.data.DefaultFoodMacroNutrient
import com.h2.food.model.data.FoodGroupsMacroNutrient

/**
 * Only foodGroups, defaultMacro and isMetric are fixed here; everything else depends on the
 * delegate passed in.
 */
class ChinaLocalization(private val defaultContent: FoodItemModel = DefaultLocalization()) : FoodItemModel {

    override val foodGroups: FoodGroupsMacroNutrient
        get() = FoodGroupsMacroNutrient.China

    override val defaultMacro: DefaultFoodMacroNutrient
        get() = DefaultFoodMacroNutrient.China

    /**
     * With the default delegate this throws IllegalArgumentException, and so does formatPhone
     * below.
     */
    override fun isValidPhone(phoneWithoutFirstZero: String): Boolean {
        return defaultContent.isValidPhone(phoneWithoutFirstZero)
    }

    override fun formatPhone(phoneNumber: String): String {
        return defaultContent.formatPhone(phoneNumber)
    }

    override val redirectUri: String
        get() = defaultContent.redirectUri
    override val entries: List<Consent?>
        get() = defaultContent.entries
    /**
     * Forwarded, so with the default delegate the variant reports locked.
     */
    override val isLocked: Boolean
        get() = defaultContent.isLocked

    @get:DrawableRes
    override val imageRes: Int
        get() = defaultContent.imageRes
    override val title: String
        get() = defaultContent.title
    override val isEnabled: Boolean
        get() = defaultContent.isEnabled
    override val isSelected: Boolean
        get() = defaultContent.isSelected

    @get:StringRes
    override val labelRes: Int
        get() = defaultContent.labelRes

    @get:DrawableRes
    override val iconRes: Int
        get() = defaultContent.iconRes

    override val isHighlighted: Boolean
        get() = defaultContent.isHighlighted

    override fun isEnabledByConfig(remoteConfig: RemoteConfigManager): Boolean {
        return defaultContent.isEnabledByConfig(remoteConfig)
    }

    override val isAvailable: Boolean
        get() = defaultContent.isAvailable

    override fun buildAuthUrl(oauthUrl: String): String {
        return defaultContent.buildAuthUrl(oauthUrl)
    }

    /**
     * Forwarded; with the default delegate, reading this throws IllegalArgumentException.
     */
    override val category: MedicalDeviceLabelingContent
        get() = defaultContent.category

    override val isVip: Boolean
        get() = defaultContent.isVip
    override val isFavorite: Boolean
        get() = defaultContent.isFavorite
    override val isSynced: Boolean
        get() = defaultContent.isSynced
    override val tags: List<String?>
        get() = defaultContent.tags
    override val isCustom: Boolean
        get() = defaultContent.isCustom
    override val macroUnit: TargetRange.DietTarget
        get() = defaultContent.macroUnit
    override val isVerified: Boolean
        get() = defaultContent.isVerified
    override val isReadOnly: Boolean
        get() = defaultContent.isReadOnly
    override val phoneType: Int
        get() = defaultContent.phoneType
    override val hasImage: Boolean
        get() = defaultContent.hasImage
    override val phoneNumber: String
        get() = defaultContent.phoneNumber
    /**
     * Always true for China, while the default returns false.
     */
    override val isMetric: Boolean
        get() = true
    override val isHidden: Boolean
        get() = defaultContent.isHidden
    override val level: Int
        get() = defaultContent.level

    companion object

}
