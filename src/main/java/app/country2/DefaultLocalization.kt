/*
 * Baseline food item model that the country variants wrap. It uses United States food groups and
 * macros and supplies one consent entry, a fixed activity-level tag list and a diet split. Most
 * flags are false, isLocked is true, and the SMS login members, phone helpers and device labeling
 * throw IllegalArgumentException. Callers must not read those throwing members unless a variant
 * overrides them.
 */
package app.country2

import androidx.annotation.DrawableRes
import app.auth3.Consent
import app.config2.RemoteConfigManager
import app.food.FoodItemModel
import app.lifecycle.ServerConfig
import app.settings2.MedicalDeviceLabelingContent
import app.settings2.TargetRange
import com.h2.food.model.data.DefaultFoodMacroNutrient
import com.h2.food.model.data.FoodGroupsMacroNutrient
import com.evvezo.android.h2syncapp.R
import app.files3.LanguageHelper
import locale.languages.LegacyLanguageCodes

class DefaultLocalization : FoodItemModel {

    override val foodGroups: FoodGroupsMacroNutrient
        get() = FoodGroupsMacroNutrient.UnitedStates

    override val defaultMacro: DefaultFoodMacroNutrient
        get() = DefaultFoodMacroNutrient.UnitedStates

    override val redirectUri: String
        get() = "https://play.google.com/store/apps/developer?id=Example+Partner+Co"
    /**
     * Holds a single required consent, rebuilt as a new list on each read. Its URL joins the
     * current default server URL, the user-consent path and the localized language text at that
     * moment, so it follows changes in server config or language.
     */
    override val entries: List<Consent>
        get() = listOf(
            Consent(
                category = "h2s_basic",
                webTitleResId = R.string.tou_title,
                titleResId = R.string.cor_tou_agree_terms_policy_link,
                aboutTitleResId = R.string.tou_privacy_policy,
                url = ServerConfig.instance.defaultServerUrl + "/tos/user-consent/" + LanguageHelper.getLocalizedText(LegacyLanguageCodes),
                isRequired = true
            )
        )
    /**
     * Locked by default; Australia overrides this to false.
     */
    override val isLocked: Boolean
        get() = true

    override val imageRes: Int
        get() = R.drawable.lab_ocr_demo_img_tw
    override val title: String
        get() = "Oat"

    /**
     * Throws on every read, so UI code must not request it from this class.
     */
    override val labelRes: Int
        get() {
            throw IllegalArgumentException("Default localization doesn't support SMS login.")
        }
    override val isEnabled: Boolean
        get() = false
    override val isSelected: Boolean
        get() = false

    @get:DrawableRes
    override val iconRes: Int
        get() = R.drawable.img_food_recognition_sample_general

    override val isHighlighted: Boolean
        get() = false

    /**
     * Ignores the remote config and always reports disabled.
     */
    override fun isEnabledByConfig(remoteConfig: RemoteConfigManager): Boolean {
        return false
    }

    override val isAvailable: Boolean
        get() = false

    /**
     * Returns the OAuth URL unchanged and adds no parameters.
     */
    override fun buildAuthUrl(oauthUrl: String): String {
        return oauthUrl
    }

    /**
     * Throws on every read; only Canada supplies real labeling.
     */
    override val category: MedicalDeviceLabelingContent
        get() = throw IllegalArgumentException("The default localization does not support medical device labeling.")
    override val isVip: Boolean
        get() = false
    override val isFavorite: Boolean
        get() = false
    override val isSynced: Boolean
        get() = false
    /**
     * Five activity-level keys, ordered from least to most active.
     */
    override val tags: List<String>
        get() = listOf(
            "sedentary_default",
            "lightly_active_default",
            "moderately_active_default",
            "very_active_default",
            "extremely_active_default"
        )
    override val isCustom: Boolean
        get() = false
    /**
     * The three percentages sum to 100: 50 carbs + 20 protein + 30 fat.
     */
    override val macroUnit: TargetRange.DietTarget
        get() = TargetRange.DietTarget(
            carbsPercent = 50,
            proteinPercent = 20,
            fatPercent = 30
        )
    override val isVerified: Boolean
        get() = false
    override val isReadOnly: Boolean
        get() = false
    /**
     * Throws on every read, as do phoneNumber and level below.
     */
    override val phoneType: Int
        get() {
            throw IllegalArgumentException("Default localization doesn't support SMS login.")
        }
    override val hasImage: Boolean
        get() = false
    override val phoneNumber: String
        get() {
            throw IllegalArgumentException("Default localization doesn't support SMS login.")
        }
    override val isMetric: Boolean
        get() = false
    override val isHidden: Boolean
        get() = false
    override val level: Int
        get() {
            throw IllegalArgumentException("Default localization doesn't support SMS login.")
        }

    /**
     * Both phone helpers throw for any input, including an empty string.
     */
    override fun isValidPhone(phoneWithoutFirstZero: String): Boolean {
        throw IllegalArgumentException("Default localization doesn't support SMS login.")
    }

    override fun formatPhone(phoneNumber: String): String {
        throw IllegalArgumentException("Default localization doesn't support SMS login.")
    }

    companion object
}
