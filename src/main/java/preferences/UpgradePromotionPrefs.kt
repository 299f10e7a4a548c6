/*
 * Keeps promotion flags and the last handled promotion version in the preference file named by
 * PREF_NAME, using the getters and setters of BasePreferences. consumeLatestPromotion compares the
 * greatest key of a version-keyed map with the stored version and the running app version. It then
 * writes that key back, so repeated calls with the same map return true at most once. Each Boolean
 * property maps one key to a flag, and all default to false except isShownAppIconChangePromoted,
 * which defaults to true.
 */
package preferences

import android.content.Context
import java.util.TreeMap

class UpgradePromotionPrefs(context: Context) : BasePreferences(
    context,
    prefsName = PREF_NAME
) {

    companion object {
        private const val PREF_NAME = "H2_UpgradePromotion"

        /**
         * Holds the version last handled by consumeLatestPromotion or setPromoteFeatureVersion.
         */
        private const val KEY_PROMOTE_FEATURE_VERSION = "new_promote_feature_version"

        private const val KEY_IS_SHOWN_SHORTCUT_PROMOTION = "is_shown_shortcut_promoted"
        private const val KEY_IS_SHOWN_LAB_PROMOTION = "is_shown_lab_promoted"
        private const val KEY_IS_SHOWN_LLM_FOOD_AI_PROMOTION = "is_shown_llm_food_ai_promoted"
        private const val KEY_IS_SHOWN_LLM_FOOD_AI_MODAL_WINDOW = "is_shown_llm_food_ai_modal_window"
        private const val KEY_IS_SHOWN_APP_ICON_CHANGE_PROMOTED = "is_shown_app_icon_change_promoted"
        private const val KEY_IS_SHOWN_LAB_OCR_PROMOTED = "is_shown_lab_ocr_promoted"
        private const val KEY_IS_SHOWN_LAB_OCR_TOOLTIP = "is_shown_lab_ocr_tooltip"
        private const val KEY_IS_VOICE_DIARY_PROMOTED = "is_voice_diary_promoted"
        private const val KEY_IS_COPY_DIET_DIARY_PROMOTED = "is_copy_diet_diary_promoted"
        private const val KEY_IS_SHOWN_BOLUS_CALCULATOR_PROMOTION = "is_shown_bolus_calculator_promoted"
        private const val KEY_IS_DIARY_ENTRY_GUIDE_PROMOTED = "is_diary_entry_guide_promoted"
    }

    /**
     * Returns whether the popup for the latest promotion should show, where lastKey is the
     * greatest key in the TreeMap's String order. With no token, the version is stored and false
     * is returned, so a later call with a token and the same key also returns false. Example: with
     * 5.1 stored, greatest key 5.2, appVersion 5.2 and a token, the result is true and 5.2 is
     * stored; a second call then returns false. With appVersion 5.3 the result is false, yet 5.2
     * is still stored.
     */
    fun consumeLatestPromotion(
        promotionMap: TreeMap<String, () -> Unit>,
        appVersion: String,
        token: String?,
    ): Boolean {
        val promotionVersion = promotionMap.lastKey()
        val shouldShowPopup = if (promotionVersion != null) {
            if (token.isNullOrEmpty()) {
                setPromoteFeatureVersion(promotionVersion)
                false
            } else {
                // Show version only for the latest version and only until the next version is processed.
                val isFirstTimeAppeared = promotionVersion != promoteFeatureVersion
                val isLatestPromotionVersion = appVersion == promotionVersion
                // The stored version is overwritten here, so it has to be read into
                // isFirstTimeAppeared before this line, as it is above.
                setPromoteFeatureVersion(promotionVersion)
                isFirstTimeAppeared && isLatestPromotionVersion
            }
        } else {
            false
        }

        return shouldShowPopup
    }

    /**
     * Read from preferences on each access, so it reflects the latest setPromoteFeatureVersion
     * call.
     */
    val promoteFeatureVersion: String get() = getString(KEY_PROMOTE_FEATURE_VERSION, "")

    /**
     * Defaults to true, unlike the other flags, so an unwritten key reads as already shown.
     * hasAppIconChangePromotedKey tells that case apart from a stored value.
     */
    var isShownAppIconChangePromoted: Boolean
        get() = getBoolean(KEY_IS_SHOWN_APP_ICON_CHANGE_PROMOTED, true)
        set(value) = setBoolean(KEY_IS_SHOWN_APP_ICON_CHANGE_PROMOTED, value)


    /**
     * True when findKeyContaining finds a key for the app-icon flag, which the getter alone cannot
     * show because of its true default.
     */
    fun hasAppIconChangePromotedKey(): Boolean {
        return findKeyContaining(KEY_IS_SHOWN_APP_ICON_CHANGE_PROMOTED) != null
    }

    /**
     * Stored under the diary entry guide key.
     */
    var isObraLixPromoted: Boolean
        get() = getBoolean(KEY_IS_DIARY_ENTRY_GUIDE_PROMOTED, false)
        set(value) = setBoolean(KEY_IS_DIARY_ENTRY_GUIDE_PROMOTED, value)

    var isShownBolusCalculatorPromoted: Boolean
        get() = getBoolean(KEY_IS_SHOWN_BOLUS_CALCULATOR_PROMOTION, false)
        set(value) = setBoolean(KEY_IS_SHOWN_BOLUS_CALCULATOR_PROMOTION, value)

    var isCopyDietDiaryPromoted: Boolean
        get() = getBoolean(KEY_IS_COPY_DIET_DIARY_PROMOTED, false)
        set(value) = setBoolean(KEY_IS_COPY_DIET_DIARY_PROMOTED, value)

    var isShownLlmFoodAiModalWindow: Boolean
        get() = getBoolean(KEY_IS_SHOWN_LLM_FOOD_AI_MODAL_WINDOW, false)
        set(value) = setBoolean(KEY_IS_SHOWN_LLM_FOOD_AI_MODAL_WINDOW, value)

    var isShownLlmFoodAiPromoted: Boolean
        get() = getBoolean(KEY_IS_SHOWN_LLM_FOOD_AI_PROMOTION, false)
        set(value) = setBoolean(KEY_IS_SHOWN_LLM_FOOD_AI_PROMOTION, value)

    var isShownLabOcrPromoted: Boolean
        get() = getBoolean(KEY_IS_SHOWN_LAB_OCR_PROMOTED, false)
        set(value) = setBoolean(KEY_IS_SHOWN_LAB_OCR_PROMOTED, value)

    var isShownLabOcrTooltip: Boolean
        get() = getBoolean(KEY_IS_SHOWN_LAB_OCR_TOOLTIP, false)
        set(value) = setBoolean(KEY_IS_SHOWN_LAB_OCR_TOOLTIP, value)

    var isShownLabPromoted: Boolean
        get() = getBoolean(KEY_IS_SHOWN_LAB_PROMOTION, false)
        set(value) = setBoolean(KEY_IS_SHOWN_LAB_PROMOTION, value)

    var isShownShortcutPromoted: Boolean
        get() = getBoolean(KEY_IS_SHOWN_SHORTCUT_PROMOTION, false)
        set(value) = setBoolean(KEY_IS_SHOWN_SHORTCUT_PROMOTION, value)

    var isVoiceDiaryPromoted: Boolean
        get() = getBoolean(KEY_IS_VOICE_DIARY_PROMOTED, false)
        set(value) = setBoolean(KEY_IS_VOICE_DIARY_PROMOTED, value)

    /**
     * Overwrites the stored version. If this runs before consumeLatestPromotion with that call's
     * greatest key, the call returns false.
     */
    fun setPromoteFeatureVersion(version: String) {
        setString(KEY_PROMOTE_FEATURE_VERSION, version)
    }

}
