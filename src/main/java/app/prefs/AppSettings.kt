/*
 * Stores app-wide and per-account preferences in the preference file named by
 * KEY_SETTING_PREFERENCE, using BasePreferences' typed getters and setters and keeping lists,
 * sets, maps and objects as Gson JSON strings. Many keys have the AccountManager user id appended
 * on every read and write, so a value follows whichever account is signed in at that moment. Four
 * trigger counters feed the rating prompt: they grow only while the prompt has been shown fewer
 * than three times, and recordRatingPromptShown clears them. Two of those counters move lazily out
 * of the legacy "h2" file on first read, and assigning userSettings also publishes the value on a
 * shared StateFlow.
 */
package app.prefs

import android.content.Context
import user.account.AccountManager
import app.jaldador.JaldaDorType as AdSectionType
import com.google.gson.reflect.TypeToken
import com.h2.chat.model.data.StickerSet
import com.h2.diary.model.enums.MealGlucoseImpactReference
import app.datetime.formatIsoSecondsOffset
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import settings2.SettingsEntity
import settings.mapper.toSettingsModel
import app.settings2.TargetRangeDiffFlags
import app.settings2.UserSettings
import java.util.Calendar

/**
 * The context is kept so the counter getters can open the legacy preference file during migration.
 */
class AppSettings(private val context: Context): BasePreferences(context, KEY_SETTING_PREFERENCE) {
    /**
     * The setter saves the whole list as one JSON string and the getter decodes a fresh list on
     * every read, so changes to a returned list are saved only by assigning the property again.
     */
    var stickerSetList: List<StickerSet>
        get() = getList(KEY_STICKER_SET_LIST, "stickerList", object : TypeToken<List<StickerSet>>() {}.type)
        set(value) = setString(KEY_STICKER_SET_LIST, gson.toJson(value))

    // region HealthConnect
    /**
     * Invokes [action] with the current user id while the rating prompt
     * has been shown fewer than three times.
     */
    private fun runIfRatingCountBelowLimit(action: (Long) -> Unit) {
        // ratingAndReviewCount is re-read on each call, so once the prompt has been recorded three
        // times, all four record methods stop changing anything for that user.
        if (ratingAndReviewCount < 3) {
            // The user id is read when the action runs, so the counter key belongs to the account
            // that is signed in at that moment.
            action(AccountManager.getInstance().userId)
        }
    }

    /**
     * Each Health Connect record type keeps its own changes token under a separate key that has no
     * user id, so the tokens are shared by every account on the device.
     */
    var hcHeartRateChangesToken: String
        get() = getString(KEY_HC_HEART_RATE_CHANGES_TOKEN)
        set(value) = setString(KEY_HC_HEART_RATE_CHANGES_TOKEN, value)

    var hcRestingHeartRateChangesToken: String
        get() = getString(KEY_HC_RESTING_HEART_RATE_CHANGES_TOKEN)
        set(value) = setString(KEY_HC_RESTING_HEART_RATE_CHANGES_TOKEN, value)

    var hcStepChangesToken: String
        get() = getString(KEY_HC_STEP_CHANGES_TOKEN)
        set(value) = setString(KEY_HC_STEP_CHANGES_TOKEN, value)

    var hcExerciseChangesToken: String
        get() = getString(KEY_HC_EXERCISE_CHANGES_TOKEN)
        set(value) = setString(KEY_HC_EXERCISE_CHANGES_TOKEN, value)

    var hcBloodGlucoseChangesToken: String
        get() = getString(KEY_HC_BLOOD_GLUCOSE_CHANGES_TOKEN)
        set(value) = setString(KEY_HC_BLOOD_GLUCOSE_CHANGES_TOKEN, value)

    var hcWeightChangesToken: String
        get() = getString(KEY_HC_WEIGHT_CHANGES_TOKEN)
        set(value) = setString(KEY_HC_WEIGHT_CHANGES_TOKEN, value)

    var hcBodyFatChangesToken: String
        get() = getString(KEY_HC_BODY_FAT_CHANGES_TOKEN)
        set(value) = setString(KEY_HC_BODY_FAT_CHANGES_TOKEN, value)

    var hcBloodPressureChangesToken: String
        get() = getString(KEY_HC_BLOOD_PRESSURE_CHANGES_TOKEN)
        set(value) = setString(KEY_HC_BLOOD_PRESSURE_CHANGES_TOKEN, value)

    /**
     * Page tokens sit beside the changes tokens under their own keys, one per record type, and are
     * not per user either.
     */
    var hcHeartRatePageToken: String
        get() = getString(KEY_HC_HEART_RATE_PAGE_TOKEN)
        set(value) = setString(KEY_HC_HEART_RATE_PAGE_TOKEN, value)

    var hcRestingHeartRatePageToken: String
        get() = getString(KEY_HC_RESTING_HEART_RATE_PAGE_TOKEN)
        set(value) = setString(KEY_HC_RESTING_HEART_RATE_PAGE_TOKEN, value)

    var hcExercisePageToken: String
        get() = getString(KEY_HC_EXERCISE_PAGE_TOKEN)
        set(value) = setString(KEY_HC_EXERCISE_PAGE_TOKEN, value)

    var hcBloodGlucosePageToken: String
        get() = getString(KEY_HC_BLOOD_GLUCOSE_PAGE_TOKEN)
        set(value) = setString(KEY_HC_BLOOD_GLUCOSE_PAGE_TOKEN, value)

    var hcWeightPageToken: String
        get() = getString(KEY_HC_WEIGHT_PAGE_TOKEN)
        set(value) = setString(KEY_HC_WEIGHT_PAGE_TOKEN, value)

    var hcBodyFatPageToken: String
        get() = getString(KEY_HC_BODY_FAT_PAGE_TOKEN)
        set(value) = setString(KEY_HC_BODY_FAT_PAGE_TOKEN, value)

    var hcBloodPressurePageToken: String
        get() = getString(KEY_HC_BLOOD_PRESSURE_PAGE_TOKEN)
        set(value) = setString(KEY_HC_BLOOD_PRESSURE_PAGE_TOKEN, value)

    var hcStepPackageNameSet: Set<String>
        get() {
            val packageNameSetListJson = getString(KEY_HC_STEP_PACKAGE_NAME_SET)
            // An empty stored string means nothing was ever written, so an empty set comes back;
            // once written, even an empty set is stored as the JSON "[]" and decodes back to
            // empty.
            return if (packageNameSetListJson.isNotEmpty()) {
                val listType = object : TypeToken<Set<String>>() {}.type
                gson.fromJson(packageNameSetListJson, listType)
            } else {
                emptySet()
            }
        }
        set(value) = setString(KEY_HC_STEP_PACKAGE_NAME_SET, gson.toJson(value))

    // endregion

    var isFirstOpenApp: Boolean
        get() = getBoolean(KEY_IS_FIRST_OPEN_APP, true)
        set(isFirst) = setBoolean(KEY_IS_FIRST_OPEN_APP, isFirst)

    var invitationCode: String
        get() = getString(KEY_INVITATION_CODE, "")
        set(value) = setString(KEY_INVITATION_CODE, value)

    /**
     * The user id is appended straight to the prefix; for user 42 the key becomes
     * "is_set_daily_routine_42".
     */
    var isSetDailyRoutine: Boolean
        get() = getBoolean(KEY_IS_SET_DAILY_ROUTINE + AccountManager.getInstance().userId, false)
        set(isSet) = setBoolean(KEY_IS_SET_DAILY_ROUTINE + AccountManager.getInstance().userId, isSet)

    /**
     * Stored under the diary entry guide reminder key and true until the user turns it off.
     */
    var isObraLixReminder: Boolean
        get() = getBoolean(KEY_SHOW_DIARY_ENTRY_GUIDE_REMINDER + AccountManager.getInstance().userId, true)
        set(isNeed) = setBoolean(KEY_SHOW_DIARY_ENTRY_GUIDE_REMINDER + AccountManager.getInstance().userId, isNeed)

    /**
     * No default is passed here, so an unset position reads as whatever BasePreferences returns
     * for a missing int.
     */
    var obraLixSwitchPosition: Int
        get() = getInt(KEY_DIARY_ENTRY_GUIDE_SWITCH_POSITION + AccountManager.getInstance().userId)
        set(index) = setInt(KEY_DIARY_ENTRY_GUIDE_SWITCH_POSITION + AccountManager.getInstance().userId, index)

    /**
     * Keys without a user id, like this one, are shared by all accounts on the device.
     */
    var isShowNewStickerTooltip: Boolean
        get() = getBoolean(KEY_IS_SHOW_NEW_STICKER_TOOLTIP, false)
        set(isShow) = setBoolean(KEY_IS_SHOW_NEW_STICKER_TOOLTIP, isShow)

    var isShownTodayDiaryWidgetPromotion: Boolean
        get() = getBoolean(KEY_IS_SHOWN_TODAY_DIARY_WIDGET_PROMOTION, false)
        set(isShown) = setBoolean(KEY_IS_SHOWN_TODAY_DIARY_WIDGET_PROMOTION, isShown)

    var isShowDietSettingsTarget: Boolean
        get() = getBoolean(KEY_IS_SHOW_DIET_SETTINGS_TARGET, true)
        set(value) = setBoolean(KEY_IS_SHOW_DIET_SETTINGS_TARGET, value)

    var isShowMessageLongClickNewFeatureHint: Boolean
        get() = getBoolean(KEY_IS_SHOW_MESSAGE_LONG_CLICK_NEW_FEATURE_HINT_PREFIX + AccountManager.getInstance().userId, true)
        set(value) = setBoolean(KEY_IS_SHOW_MESSAGE_LONG_CLICK_NEW_FEATURE_HINT_PREFIX + AccountManager.getInstance().userId, value)

    /**
     * Returns the per-user count and falls back to a one-time migration from the legacy preference
     * file.
     */
    val manualLogTriggerCount: Int
        get() {
            val userId = AccountManager.getInstance().userId

            // takeIf turns a stored 0 into null, so a zero count falls through to the migration
            // path on every read.
            val newCount = getInt(KEY_MANUAL_LOG_TRIGGER_COUNT_PREFIX + userId, 0).takeIf { it > 0 }
            if (newCount != null) {
                return newCount
            }

            // Migrate the count from the legacy preferences file
            val preferences = PrefsOpener(this.context, KEY_DEFAULT_PREFERENCE).getPlainPreferences()
            // The legacy key has no underscore before the id; for user 42 it reads
            // "successful_manual_times42".
            val currentCount = preferences.getInt(KEY_OLD_SUCCESSFUL_MANUAL_TIMES_PREFIX + userId, 0)
            // The legacy entry is removed even when it held 0, so each later read finds nothing
            // there and returns 0.
            preferences.edit()
                .remove(KEY_OLD_SUCCESSFUL_MANUAL_TIMES_PREFIX + userId)
                .apply()
            // Only a positive count is copied, because a stored 0 would be skipped by the check
            // above anyway.
            if (currentCount > 0) {
                setInt(KEY_MANUAL_LOG_TRIGGER_COUNT_PREFIX + userId, currentCount)
            }
            return currentCount
        }

    /**
     * Adding one through the migrating getter carries a legacy count over first; a legacy value of
     * 4 is stored as 5.
     */
    fun recordManualLogTrigger() {
        runIfRatingCountBelowLimit { userId ->
            setInt(KEY_MANUAL_LOG_TRIGGER_COUNT_PREFIX + userId, manualLogTriggerCount + 1)
        }
    }

    /**
     * Uses the same migrate-on-first-read scheme as manualLogTriggerCount, with the legacy
     * "successful_sync_times" key followed by the user id.
     */
    val syncTriggerCount: Int
        get() {
            val userId = AccountManager.getInstance().userId

            val newCount = getInt(KEY_SYNC_TRIGGER_COUNT_PREFIX + userId, 0).takeIf { it > 0 }
            if (newCount != null) {
                return newCount
            }

            // Migrate the count from the legacy preferences file
            val preferences = PrefsOpener(this.context, KEY_DEFAULT_PREFERENCE).getPlainPreferences()
            val currentCount = preferences.getInt(KEY_OLD_SUCCESSFUL_SYNC_TIMES_PREFIX + userId, 0)

            // Removing the legacy entry unconditionally keeps the migration from importing the
            // same value twice.
            preferences.edit()
                .remove(KEY_OLD_SUCCESSFUL_SYNC_TIMES_PREFIX + userId)
                .apply()
            if (currentCount > 0) {
                setInt(KEY_SYNC_TRIGGER_COUNT_PREFIX + userId, currentCount)
            }
            return currentCount
        }

    /**
     * Only counts while the rating prompt has been shown fewer than three times, and reads through
     * the migrating getter so an old sync count is kept.
     */
    fun recordSyncTrigger() {
        runIfRatingCountBelowLimit { userId ->
            setInt(KEY_SYNC_TRIGGER_COUNT_PREFIX + userId, syncTriggerCount + 1)
        }
    }

    /**
     * Has no legacy migration; an unset count starts at 0.
     */
    val backFromDashboardCount: Int
        get() = getInt(KEY_BACK_FROM_DASHBOARD_COUNT_PREFIX + AccountManager.getInstance().userId, 0)

    fun recordBackFromDashboard() {
        runIfRatingCountBelowLimit { userId ->
            setInt(KEY_BACK_FROM_DASHBOARD_COUNT_PREFIX + userId, backFromDashboardCount + 1)
        }
    }

    val backFromChatroomCount: Int
        get() = getInt(KEY_BACK_FROM_CHATROOM_COUNT_PREFIX + AccountManager.getInstance().userId, 0)

    fun recordBackFromChatroom() {
        runIfRatingCountBelowLimit { userId ->
            setInt(KEY_BACK_FROM_CHATROOM_COUNT_PREFIX + userId, backFromChatroomCount + 1)
        }
    }

    /**
     * Drives both the three-prompt limit in runIfRatingCountBelowLimit and the odd/even choice in
     * ratingDialogType.
     */
    val ratingAndReviewCount: Int
        get() = getInt(KEY_SHOW_RATING_AND_REVIEW_COUNT_PREFIX + AccountManager.getInstance().userId, 0)

    /**
     * Which prompt the rating dialog shows: 1 (rate the app) on the first, third... showing, 2
     * (write a review) in between, by how often it was shown.
     */
    fun ratingDialogType(): Int = if (ratingAndReviewCount % 2 == 0) 1 else 2

    /**
     * Adds one to the prompt count and clears all four trigger counters, so the next prompt is
     * counted from zero; the migrating getters then return 0 because their legacy entries are
     * already gone.
     */
    fun recordRatingPromptShown() {
        val userId = AccountManager.getInstance().userId
        setInt(KEY_SHOW_RATING_AND_REVIEW_COUNT_PREFIX + userId, ratingAndReviewCount + 1)
        removeKey(KEY_MANUAL_LOG_TRIGGER_COUNT_PREFIX + userId)
        removeKey(KEY_SYNC_TRIGGER_COUNT_PREFIX + userId)
        removeKey(KEY_BACK_FROM_DASHBOARD_COUNT_PREFIX + userId)
        removeKey(KEY_BACK_FROM_CHATROOM_COUNT_PREFIX + userId)
    }

    /**
     * Defaults to true, so the hint shows until it is turned off for this user.
     */
    var isNeedShowSeldeRiaHint: Boolean
        get() = getBoolean(KEY_IS_NEED_SHOW_VOICE_TIPS_HINT_PREFIX + AccountManager.getInstance().userId, true)
        set(isNeed) = setBoolean(KEY_IS_NEED_SHOW_VOICE_TIPS_HINT_PREFIX + AccountManager.getInstance().userId, isNeed)

    var isNeedShowVoiceExample: Boolean
        get() = getBoolean(KEY_IS_NEED_SHOW_VOICE_EXAMPLE + AccountManager.getInstance().userId, true)
        set(isNeed) = setBoolean(KEY_IS_NEED_SHOW_VOICE_EXAMPLE + AccountManager.getInstance().userId, isNeed)

    /**
     * The key string ends in two underscores; changing it would orphan the values already stored.
     */
    var isShowLabOcrDemoDialog: Boolean
        get() = getBoolean(KEY_IS_SHOW_LAB_OCR_DEMO_DIALOG_PREFIX + AccountManager.getInstance().userId, true)
        set(value) = setBoolean(KEY_IS_SHOW_LAB_OCR_DEMO_DIALOG_PREFIX + AccountManager.getInstance().userId, value)

    var isAlertLocation: Boolean
        get() = getBoolean(KEY_IS_ALERT_LOCATION_PREFIX + AccountManager.getInstance().userId, true)
        set(isAlertLocation) = setBoolean(KEY_IS_ALERT_LOCATION_PREFIX + AccountManager.getInstance().userId, isAlertLocation)

    var lastStickerTabImageUrl: String
        get() = getString(KEY_LAST_STICKER_TAB_IMAGE_URL_PREFIX + AccountManager.getInstance().userId, "")
        set(lastStickerUrl) = setString(KEY_LAST_STICKER_TAB_IMAGE_URL_PREFIX + AccountManager.getInstance().userId, lastStickerUrl)

    var isPromoteDashboardExercise: Boolean
        get() = getBoolean(KEY_IS_PROMOTE_DASHBOARD_EXERCISE_PREFIX + AccountManager.getInstance().userId, false)
        set(isNeedPromote) = setBoolean(KEY_IS_PROMOTE_DASHBOARD_EXERCISE_PREFIX + AccountManager.getInstance().userId, isNeedPromote)

    val todayDiaryPromotionTriggerCount: Int
        get() = getInt(KEY_TODAY_DIARY_PROMOTION_TRIGGER_COUNT_PREFIX + AccountManager.getInstance().userId, 0)

    /**
     * Reads the current count (0 when unset) and writes it back plus one under the same per-user
     * key.
     */
    fun incrementTodayDiaryPromotionTriggerCount() {
        val old = todayDiaryPromotionTriggerCount
        setInt(KEY_TODAY_DIARY_PROMOTION_TRIGGER_COUNT_PREFIX + AccountManager.getInstance().userId, old + 1)
    }

    /**
     * This prefix has no trailing underscore, so for user 42 the key is "is_show_nhi_tooltip42".
     */
    var isShowNhiTooltip: Boolean
        get() = getBoolean(KEY_IS_SHOW_NHI_TOOLTIP_PREFIX + AccountManager.getInstance().userId, true)
        set(isShowTooltip) = setBoolean(KEY_IS_SHOW_NHI_TOOLTIP_PREFIX + AccountManager.getInstance().userId, isShowTooltip)

    /**
     * Defaults to false, so privacy acceptance must be written explicitly for each account.
     */
    var isAcceptNhiDataPrivacy: Boolean
        get() = getBoolean(KEY_IS_ACCEPT_NHI_DATA_PRIVACY_PREFIX + AccountManager.getInstance().userId, false)
        set(isAccept) = setBoolean(KEY_IS_ACCEPT_NHI_DATA_PRIVACY_PREFIX + AccountManager.getInstance().userId, isAccept)

    var isShowCgmDailyTutorial: Boolean
        get() = getBoolean(KEY_IS_SHOW_CGM_DAILY_TUTORIAL_PREFIX + AccountManager.getInstance().userId, true)
        set(isShow) = setBoolean(KEY_IS_SHOW_CGM_DAILY_TUTORIAL_PREFIX + AccountManager.getInstance().userId, isShow)

    /**
     * Stored per user as a Long; an unset value reads as BasePreferences' default for a missing
     * long.
     */
    var lastAppActivityTimestamp: Long
        get() = getLong(KEY_LAST_APP_ACTIVITY_TIMESTAMP + AccountManager.getInstance().userId)
        set(timestamp) = setLong(KEY_LAST_APP_ACTIVITY_TIMESTAMP + AccountManager.getInstance().userId, timestamp)

    var isShowObraLixShowcase: Boolean
        get() = getBoolean(KEY_SHOW_DIARY_ENTRY_GUIDE_SHOWCASE + AccountManager.getInstance().userId, true)
        set(isNeed) = setBoolean(KEY_SHOW_DIARY_ENTRY_GUIDE_SHOWCASE + AccountManager.getInstance().userId, isNeed)

    /**
     * Defaults to true, so the prediction is on for any user who has never changed it.
     */
    var isElleViaPredictionEnabled: Boolean
        get() = getBoolean(KEY_MEAL_SPIKE_PREDICTION_ENABLED_PREFIX + AccountManager.getInstance().userId, true)
        set(isEnabled) = setBoolean(KEY_MEAL_SPIKE_PREDICTION_ENABLED_PREFIX + AccountManager.getInstance().userId, isEnabled)

    /**
     * Stored as the enum constant's name rather than its ordinal, so reordering the enum does not
     * change what is read back.
     */
    var elleViaPredictionReference: MealGlucoseImpactReference
        get() {
            val referenceName = getString(
                KEY_MEAL_SPIKE_PREDICTION_REFERENCE_PREFIX + AccountManager.getInstance().userId,
                "GENERAL"
            )
            // With nothing stored, the name "GENERAL" is passed to
            // MealGlucoseImpactReference.fromName, which decides how a name maps to a constant.
            return MealGlucoseImpactReference.fromName(referenceName)
        }
        set(value) = setString(
            KEY_MEAL_SPIKE_PREDICTION_REFERENCE_PREFIX + AccountManager.getInstance().userId,
            value.name
        )

    var isElleViaPredictionSurveyShown: Boolean
        get() = getBoolean(KEY_MEAL_SPIKE_PREDICTION_SURVEY_SHOWN_PREFIX + AccountManager.getInstance().userId, false)
        set(isShown) = setBoolean(KEY_MEAL_SPIKE_PREDICTION_SURVEY_SHOWN_PREFIX + AccountManager.getInstance().userId, isShown)

    /**
     * No default is passed, so an unset chart type reads as BasePreferences' default int.
     */
    var cgmDiaryChartType: Int
        get() = getInt(KEY_CGM_DIARY_CHART_TYPE_PREFIX + AccountManager.getInstance().userId)
        set(chartType) = setInt(KEY_CGM_DIARY_CHART_TYPE_PREFIX + AccountManager.getInstance().userId, chartType)

    var recordingStepsLastSyncTimestamp: Long
        get() = getLong(KEY_RECORDING_STEPS_ON_MOBILE_LAST_SYNC_TIMESTAMP + AccountManager.getInstance().userId)
        set(timestamp) = setLong(KEY_RECORDING_STEPS_ON_MOBILE_LAST_SYNC_TIMESTAMP + AccountManager.getInstance().userId, timestamp)

    /**
     * The key ends in an underscore, but no user id is appended, so the flag is shared by all
     * accounts.
     */
    var isCgmComparisonCheckboxHighlighted: Boolean
        get() = getBoolean(KEY_CGM_COMPARISON_CHECKBOX_HIGHLIGHTED, false)
        set(isHighlighted) = setBoolean(KEY_CGM_COMPARISON_CHECKBOX_HIGHLIGHTED, isHighlighted)

    /**
     * Like the checkbox flag, this key has no user id, so one account seeing the dialog marks it
     * shown for every account.
     */
    var isCgmComparisonPromotionDialogShown: Boolean
        get() = getBoolean(KEY_CGM_COMPARISON_PROMOTION_DIALOG_SHOWN, false)
        set(isShown) = setBoolean(KEY_CGM_COMPARISON_PROMOTION_DIALOG_SHOWN, isShown)

    val visitDashboardDietCount: Int
        get() = getInt(KEY_VISIT_DASHBOARD_DIET_COUNT_PREFIX + AccountManager.getInstance().userId, 0)

    /**
     * Read-then-write under the same per-user key; the first call stores 1.
     */
    fun incrementVisitDashboardDietCount() {
        setInt(KEY_VISIT_DASHBOARD_DIET_COUNT_PREFIX + AccountManager.getInstance().userId, visitDashboardDietCount + 1)
    }

    val visitDashboardWeightCount: Int
        get() = getInt(KEY_VISIT_DASHBOARD_WEIGHT_COUNT_PREFIX + AccountManager.getInstance().userId, 0)

    /**
     * Same pattern as the diet counter, under its own per-user key.
     */
    fun incrementVisitDashboardWeightCount() {
        setInt(KEY_VISIT_DASHBOARD_WEIGHT_COUNT_PREFIX + AccountManager.getInstance().userId, visitDashboardWeightCount + 1)
    }

    /**
     * Nullable; assigning null stores Gson's JSON "null", while clearTargetRangeDiffFlags removes
     * the key entirely.
     */
    var targetRangeDiffFlags: TargetRangeDiffFlags?
        get() = getOrReset(
            KEY_TARGET_RANGE_DIFF_FLAGS,
            "isBeforeMealChanged",
            TargetRangeDiffFlags::class.java
        )
        set(flags) = setString(KEY_TARGET_RANGE_DIFF_FLAGS, gson.toJson(flags))

    fun clearTargetRangeDiffFlags() {
        removeKey(KEY_TARGET_RANGE_DIFF_FLAGS)
    }

    // region Ad extensions
    private fun jaldaDorEntryCountKey(sectionType: AdSectionType): String =
        KEY_AD_SECTION_ENTRY_COUNT_PREFIX + sectionType.key

    /**
     * Entry counts are keyed by sectionType.key with no user id, so they are shared by all
     * accounts.
     */
    fun getJaldaDorEntryCount(sectionType: AdSectionType): Int =
        getInt(jaldaDorEntryCountKey(sectionType))

    fun setJaldaDorEntryCount(sectionType: AdSectionType, count: Int) {
        setInt(jaldaDorEntryCountKey(sectionType), count)
    }

    /**
     * Interval in minutes per user, 30 when unset.
     */
    var calriFenBeforeMeal: Int
        get() = getInt(KEY_MEASUREMENT_PLAN_BEFORE_MEAL + AccountManager.getInstance().userId, 30)
        set(intervalMinutes) = setInt(KEY_MEASUREMENT_PLAN_BEFORE_MEAL + AccountManager.getInstance().userId, intervalMinutes)

    /**
     * Defaults to 60 minutes, unlike the 30-minute defaults of the before-meal and before-bed
     * intervals.
     */
    var calriFenAfterMeal: Int
        get() = getInt(KEY_MEASUREMENT_PLAN_AFTER_MEAL + AccountManager.getInstance().userId, 60)
        set(intervalMinutes) = setInt(KEY_MEASUREMENT_PLAN_AFTER_MEAL + AccountManager.getInstance().userId, intervalMinutes)

    var calriFenBeforeBed: Int
        get() = getInt(KEY_MEASUREMENT_PLAN_BEFORE_BED + AccountManager.getInstance().userId, 30)
        set(intervalMinutes) = setInt(KEY_MEASUREMENT_PLAN_BEFORE_BED + AccountManager.getInstance().userId, intervalMinutes)

    /**
     * The plan is on by default for each user until it is switched off.
     */
    var isCalriFenTurnOn: Boolean
        get() = getBoolean(KEY_MEASUREMENT_PLAN_TURN_ON + AccountManager.getInstance().userId, true)
        set(isTurnOn) = setBoolean(KEY_MEASUREMENT_PLAN_TURN_ON + AccountManager.getInstance().userId, isTurnOn)

    /** Next eligible show time per section, keyed by the lowercase section name. */
    val jaldaDorNextShowTimes: Map<String, String>
        get() {
            // An empty string means no section has been scheduled yet, so an empty map comes back;
            // each read decodes a new map.
            val json = getString(KEY_AD_SECTION_NEXT_SHOW_TIME, "")
            return if (json.isNotEmpty()) {
                gson.fromJson(json, object : TypeToken<Map<String, String>>() {}.type)
            } else {
                emptyMap()
            }
        }

    /**
     * Stores the current time plus [reappearanceHours] as the next eligible
     * show time for [sectionType].
     */
    fun setJaldaDorNextShowTime(sectionType: AdSectionType, reappearanceHours: Int) {
        // Adding to HOUR_OF_DAY moves the current time forward and rolls over days; with 30 hours,
        // 10:00 today becomes 16:00 tomorrow, formatted as an ISO time with seconds and offset.
        val show = Calendar.getInstance()
            .apply { add(Calendar.HOUR_OF_DAY, reappearanceHours) }
            .time.formatIsoSecondsOffset()
        // The whole map is read, changed and written back, so the times of other sections are
        // kept.
        val times = jaldaDorNextShowTimes.toMutableMap()
        // Keyed by the lowercased enum name, while entry counts use sectionType.key. Readers of
        // jaldaDorNextShowTimes must look sections up by that lowercased name.
        times[sectionType.name.lowercase()] = show
        // The full map is written back as one JSON string under a single key that has no user id.
        setString(KEY_AD_SECTION_NEXT_SHOW_TIME, gson.toJson(times))
    }

    /** Clears the entry counts of all ad sections. */
    fun clearJaldaDorEntryCounts() {
        // Builds the key for every enum constant through jaldaDorEntryCountKey, so the keys match
        // the ones setJaldaDorEntryCount writes.
        removeKeys(AdSectionType.entries.map(::jaldaDorEntryCountKey))
    }

    /** Clears the next show times of all ad sections. */
    fun clearJaldaDorNextShowTime() {
        // One removal clears every section, since all next show times share one JSON entry.
        removeKey(KEY_AD_SECTION_NEXT_SHOW_TIME)
    }
    // endregion

    /** Set by the 2.8.0 version migration (VersionMigrations), like ConnectivityUtils' earlier ones. */
    fun setMigration280Default(value: Boolean) = setBoolean("migration_280_default", value)

    // region UserSettings
    var userSettings: UserSettings
        get() {
            // Settings are stored per account under "user_" plus the id; for user 42 the key is
            // "user_42".
            val accountId = AccountManager.getInstance().userId
            // With nothing stored, a default UserSettings() is returned and nothing is written or
            // published.
            return if (getString(KEY_USER_SETTINGS_PREFIX + accountId, "").isNotEmpty()) {
                gson.fromJson(getString(KEY_USER_SETTINGS_PREFIX + accountId, ""), SettingsEntity::class.java).toSettingsModel()
            } else UserSettings()
        }
        set(settings) {
            val accountId = AccountManager.getInstance().userId
            // An id of -1 is treated as having no signed-in account, so nothing is stored or
            // published.
            if (accountId == -1L) return

            // The model is wrapped in SettingsEntity before encoding, and the getter turns it back
            // with toSettingsModel.
            setString(KEY_USER_SETTINGS_PREFIX + accountId, gson.toJson(SettingsEntity(settings)))
            // Publishing only after the write lets a collector that reads userSettings get the
            // value just stored.
            emitUserSettings(settings)
        }

    private fun emitUserSettings(settings: UserSettings) {
        // tryEmit on a MutableStateFlow always succeeds; a value equal to the current one does not
        // reach collectors again.
        mutableSettingsFlow.tryEmit(settings)
    }

    companion object {
        /**
         * Lives in the companion, so all AppSettings instances share one flow; it stays null until
         * userSettings is first assigned, because reading the getter does not publish.
         */
        private val mutableSettingsFlow = MutableStateFlow<UserSettings?>(null)
        val settingsFlow: StateFlow<UserSettings?> = mutableSettingsFlow.asStateFlow()

        /**
         * Name of the preference file this class reads and writes through BasePreferences.
         */
        private const val KEY_SETTING_PREFERENCE = "H2_Settings"
        /**
         * Legacy file that the two trigger counters are migrated out of.
         */
        private const val KEY_DEFAULT_PREFERENCE = "h2"
        private const val KEY_STICKER_SET_LIST = "sticker_set_list"
        private const val KEY_HC_HEART_RATE_CHANGES_TOKEN = "hc_heart_rate_changes_token"
        private const val KEY_HC_RESTING_HEART_RATE_CHANGES_TOKEN = "hc_resting_heart_rate_changes_token"
        private const val KEY_HC_STEP_CHANGES_TOKEN = "hc_step_changes_token"
        private const val KEY_HC_EXERCISE_CHANGES_TOKEN = "hc_exercise_changes_token"
        private const val KEY_HC_BLOOD_GLUCOSE_CHANGES_TOKEN = "hc_blood_glucose_changes_token"
        private const val KEY_HC_WEIGHT_CHANGES_TOKEN = "hc_weight_changes_token"
        private const val KEY_HC_BODY_FAT_CHANGES_TOKEN = "hc_body_fat_changes_token"
        private const val KEY_HC_BLOOD_PRESSURE_CHANGES_TOKEN = "hc_blood_pressure_changes_token"
        private const val KEY_HC_HEART_RATE_PAGE_TOKEN = "hc_heart_rate_page_token"
        private const val KEY_HC_RESTING_HEART_RATE_PAGE_TOKEN = "hc_resting_heart_rate_page_token"
        private const val KEY_HC_EXERCISE_PAGE_TOKEN = "hc_exercise_page_token"
        private const val KEY_HC_BLOOD_GLUCOSE_PAGE_TOKEN = "hc_blood_glucose_page_token"
        private const val KEY_HC_WEIGHT_PAGE_TOKEN = "hc_weight_page_token"
        private const val KEY_HC_BODY_FAT_PAGE_TOKEN = "hc_body_fat_page_token"
        private const val KEY_HC_BLOOD_PRESSURE_PAGE_TOKEN = "hc_blood_pressure_page_token"
        private const val KEY_HC_STEP_PACKAGE_NAME_SET = "hc_step_package_name_set"
        private const val KEY_IS_FIRST_OPEN_APP = "is_first_open_app"
        private const val KEY_INVITATION_CODE = "invitation_code"
        private const val KEY_IS_SET_DAILY_ROUTINE = "is_set_daily_routine_"
        private const val KEY_SHOW_DIARY_ENTRY_GUIDE_REMINDER = "is_show_diary_entry_guide_reminder_"
        private const val KEY_DIARY_ENTRY_GUIDE_SWITCH_POSITION = "diary_entry_guide_switch_position_"
        private const val KEY_IS_SHOW_NEW_STICKER_TOOLTIP = "is_show_new_sticker_tooltip"
        private const val KEY_IS_SHOWN_TODAY_DIARY_WIDGET_PROMOTION = "is_shown_today_diary_widget_promotion"
        private const val KEY_IS_SHOW_DIET_SETTINGS_TARGET = "is_show_diet_settings_target"
        private const val KEY_IS_SHOW_MESSAGE_LONG_CLICK_NEW_FEATURE_HINT_PREFIX = "is_show_message_long_click_new_feature_hint_"
        private const val KEY_MANUAL_LOG_TRIGGER_COUNT_PREFIX = "manual_log_trigger_count_"
        /**
         * Legacy prefixes have no trailing underscore, and the migration must match them exactly
         * to find old counts.
         */
        private const val KEY_OLD_SUCCESSFUL_MANUAL_TIMES_PREFIX = "successful_manual_times"
        private const val KEY_SYNC_TRIGGER_COUNT_PREFIX = "sync_trigger_count_"
        private const val KEY_OLD_SUCCESSFUL_SYNC_TIMES_PREFIX = "successful_sync_times"
        private const val KEY_BACK_FROM_DASHBOARD_COUNT_PREFIX = "back_from_dashboard_count_"
        private const val KEY_BACK_FROM_CHATROOM_COUNT_PREFIX = "back_from_chatroom_count_"
        private const val KEY_SHOW_RATING_AND_REVIEW_COUNT_PREFIX = "show_rating_and_review_count_"
        private const val KEY_IS_NEED_SHOW_VOICE_TIPS_HINT_PREFIX = "is_need_show_voice_tips_hint_"
        private const val KEY_IS_NEED_SHOW_VOICE_EXAMPLE = "is_need_show_voice_example_"
        private const val KEY_IS_SHOW_LAB_OCR_DEMO_DIALOG_PREFIX = "is_show_lab_ocr_demo_dialog__"
        private const val KEY_IS_ALERT_LOCATION_PREFIX = "is_alert_location_"
        private const val KEY_LAST_STICKER_TAB_IMAGE_URL_PREFIX = "last_sticker_tab_image_url_"
        private const val KEY_IS_PROMOTE_DASHBOARD_EXERCISE_PREFIX = "is_promote_dashboard_exercise_"
        private const val KEY_TODAY_DIARY_PROMOTION_TRIGGER_COUNT_PREFIX = "today_diary_promotion_trigger_count_"
        private const val KEY_IS_SHOW_NHI_TOOLTIP_PREFIX = "is_show_nhi_tooltip"
        private const val KEY_IS_ACCEPT_NHI_DATA_PRIVACY_PREFIX = "is_accept_nhi_data_privacy_"
        private const val KEY_IS_SHOW_CGM_DAILY_TUTORIAL_PREFIX = "is_show_cgm_daily_tutorial_"
        private const val KEY_LAST_APP_ACTIVITY_TIMESTAMP = "last_app_activity_timestamp_"
        private const val KEY_SHOW_DIARY_ENTRY_GUIDE_SHOWCASE = "is_show_diary_entry_guide_showcase_"
        private const val KEY_MEAL_SPIKE_PREDICTION_ENABLED_PREFIX = "is_meal_spike_prediction_enabled_"
        private const val KEY_MEAL_SPIKE_PREDICTION_REFERENCE_PREFIX = "meal_spike_prediction_reference_"
        private const val KEY_MEAL_SPIKE_PREDICTION_SURVEY_SHOWN_PREFIX = "is_meal_spike_prediction_survey_shown_"
        private const val KEY_CGM_DIARY_CHART_TYPE_PREFIX = "cgm_diary_chart_type_"
        private const val KEY_RECORDING_STEPS_ON_MOBILE_LAST_SYNC_TIMESTAMP = "recording_steps_on_mobile_last_sync_timestamp_"
        private const val KEY_CGM_COMPARISON_CHECKBOX_HIGHLIGHTED = "cgm_comparison_checkbox_highlighted_"
        private const val KEY_CGM_COMPARISON_PROMOTION_DIALOG_SHOWN = "is_cgm_comparison_promotion_dialog_shown_"
        private const val KEY_VISIT_DASHBOARD_DIET_COUNT_PREFIX = "visit_dashboard_diet_count_"
        private const val KEY_VISIT_DASHBOARD_WEIGHT_COUNT_PREFIX = "visit_dashboard_weight_count_"
        private const val KEY_TARGET_RANGE_DIFF_FLAGS = "target_range_diff_flags"
        private const val KEY_AD_SECTION_ENTRY_COUNT_PREFIX = "ad_section_entry_count_"
        private const val KEY_MEASUREMENT_PLAN_BEFORE_MEAL = "measurement_plan_before_meal_"
        private const val KEY_MEASUREMENT_PLAN_AFTER_MEAL = "measurement_plan_after_meal_"
        private const val KEY_MEASUREMENT_PLAN_BEFORE_BED = "measurement_plan_before_bed_"
        private const val KEY_MEASUREMENT_PLAN_TURN_ON = "is_measurement_plan_turn_on_"
        private const val KEY_AD_SECTION_NEXT_SHOW_TIME = "ad_section_next_show_time"
        /**
         * Short prefix followed directly by the account id, with no other namespacing.
         */
        private const val KEY_USER_SETTINGS_PREFIX = "user_"
    }
    // endregion
}
