/*
 * Australian variant of the food item model. It returns Australian food groups and default macros
 * and overrides a few display values. Every other member is passed through to a wrapped delegate,
 * which is a DefaultLocalization unless the caller supplies another one. Because of that, any
 * member the delegate throws on also throws here.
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
import com.evvezo.android.h2syncapp.R

/**
 * The delegate is read on every pass-through call, so swapping it in tests changes all delegated
 * members at once.
 */
class AustraliaLocalization(private val defaultContent: FoodItemModel = DefaultLocalization()) : FoodItemModel {

    override val foodGroups: FoodGroupsMacroNutrient
        get() = FoodGroupsMacroNutrient.Australia

    override val defaultMacro: DefaultFoodMacroNutrient
        get() = DefaultFoodMacroNutrient.Australia

    /**
     * With the default delegate, both phone methods throw IllegalArgumentException, so callers
     * must not reach the SMS login path for this variant unless they pass a delegate that supports
     * it.
     */
    override fun isValidPhone(phoneWithoutFirstZero: String): Boolean {
        return defaultContent.isValidPhone(phoneWithoutFirstZero)
    }

    override fun formatPhone(phoneNumber: String): String {
        return defaultContent.formatPhone(phoneNumber)
    }

    /**
     * Fixed store link that replaces the delegate's developer-page link.
     */
    override val redirectUri: String
        get() = "https://play.google.com/store/apps/details?id=org.example.partnerapp"

    override val entries: List<Consent?>
        get() = defaultContent.entries

    /**
     * Always unlocked, whereas the default delegate reports locked.
     */
    override val isLocked: Boolean
        get() = false

    @get:DrawableRes
    override val imageRes: Int
        get() = defaultContent.imageRes

    override val title: String
        get() = "Toast"

    override val isEnabled: Boolean
        get() = defaultContent.isEnabled

    /**
     * Always true here; the default delegate returns false.
     */
    override val isSelected: Boolean
        get() = true

    @get:StringRes
    override val labelRes: Int
        get() = defaultContent.labelRes

    /**
     * Australia-specific food recognition sample image, in place of the general one.
     */
    @get:DrawableRes
    override val iconRes: Int
        get() = R.drawable.img_food_recognition_sample_au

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
     * Not overridden, so with the default delegate reading this throws IllegalArgumentException.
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

    override val isMetric: Boolean
        get() = defaultContent.isMetric

    override val isHidden: Boolean
        get() = defaultContent.isHidden

    override val level: Int
        get() = defaultContent.level

    companion object
}
