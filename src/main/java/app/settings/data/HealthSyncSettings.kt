package app.settings.data

import app.jaldador.JaldaDorType as AdSectionType
import androidx.health.connect.client.records.BloodGlucoseRecord
import androidx.health.connect.client.records.BloodPressureRecord
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.WeightRecord
import app.settings2.TargetRangeDiffFlags
import app.settings2.UserSettings
import app.prefs.AppSettings
import kotlin.reflect.KClass

/**
 * Wrapper around [AppSettings] that exposes Health Connect sync tokens
 * together with a set of app flags, counters and timestamps.
 *
 * ## Sync Token Management
 * Two kinds of tokens are stored per record type:
 * - **Sync Tokens**: the stored changes tokens
 * - **Page Tokens**: read back as null when empty
 *
 * @property settingsPreferences The underlying settings store
 * @see AppSettings
 */
class HealthSyncSettings(private val settingsPreferences: AppSettings) {

    // ========================================
    // Sync Token Management
    // ========================================

    /**
     * Retrieves the sync token for a specific record type.
     *
     * @param T The Health Connect record type
     * @param recordType The KClass representing the record type
     * @return The sync token string, or empty string for unsupported record types
     */
    fun <T : Record> getSyncToken(recordType: KClass<T>): String {
        // Matching is by exact KClass equality, so any type not listed, including a subclass of a
        // listed one, falls to the empty-string branch below.
        return when (recordType) {
            BloodGlucoseRecord::class -> settingsPreferences.hcBloodGlucoseChangesToken
            BloodPressureRecord::class -> settingsPreferences.hcBloodPressureChangesToken
            WeightRecord::class -> settingsPreferences.hcWeightChangesToken
            BodyFatRecord::class -> settingsPreferences.hcBodyFatChangesToken
            RestingHeartRateRecord::class -> settingsPreferences.hcRestingHeartRateChangesToken
            HeartRateRecord::class -> settingsPreferences.hcHeartRateChangesToken
            ExerciseSessionRecord::class -> settingsPreferences.hcExerciseChangesToken
            StepsRecord::class -> settingsPreferences.hcStepChangesToken
            else -> ""
        }
    }

    /**
     * Saves the sync token for a specific record type.
     *
     * Unsupported record types are ignored.
     *
     * @param T The Health Connect record type
     * @param recordType The KClass representing the record type
     * @param token The sync token string to save
     */
    fun <T : Record> saveSyncToken(recordType: KClass<T>, token: String) {
        // Used as a statement, so no else branch is needed; a token for an unlisted type is
        // silently dropped and nothing is persisted.
        when (recordType) {
            BloodGlucoseRecord::class -> {
                settingsPreferences.hcBloodGlucoseChangesToken = token
            }

            BloodPressureRecord::class -> {
                settingsPreferences.hcBloodPressureChangesToken = token
            }

            WeightRecord::class -> {
                settingsPreferences.hcWeightChangesToken = token
            }

            BodyFatRecord::class -> {
                settingsPreferences.hcBodyFatChangesToken = token
            }

            RestingHeartRateRecord::class -> {
                settingsPreferences.hcRestingHeartRateChangesToken = token
            }

            HeartRateRecord::class -> {
                settingsPreferences.hcHeartRateChangesToken = token
            }

            ExerciseSessionRecord::class -> {
                settingsPreferences.hcExerciseChangesToken = token
            }

            // Steps have a changes token here but no page-token branch in saveDeletionToken or
            // getSyncTokenOrNull, so only the changes token is kept for StepsRecord.
            StepsRecord::class -> {
                settingsPreferences.hcStepChangesToken = token
            }
        }
    }

    /**
     * Retrieves the page token for a specific record type.
     *
     * @param T The Health Connect record type
     * @param recordType The KClass representing the record type
     * @return The page token string, or null if it is empty or the type is unsupported
     */
    fun <T : Record> getSyncTokenOrNull(recordType: KClass<T>): String? {
        // Reads the page tokens, not the changes tokens. A stored "" and an unlisted type
        // (StepsRecord included) both come back as null, so saving "" through saveDeletionToken
        // reads back as if no token were stored.
        return when (recordType) {
            BloodGlucoseRecord::class -> settingsPreferences.hcBloodGlucosePageToken
            BloodPressureRecord::class -> settingsPreferences.hcBloodPressurePageToken
            WeightRecord::class -> settingsPreferences.hcWeightPageToken
            BodyFatRecord::class -> settingsPreferences.hcBodyFatPageToken
            RestingHeartRateRecord::class -> settingsPreferences.hcRestingHeartRatePageToken
            HeartRateRecord::class -> settingsPreferences.hcHeartRatePageToken
            ExerciseSessionRecord::class -> settingsPreferences.hcExercisePageToken
            else -> ""
        }.takeIf { it.isNotEmpty() }
    }

    /**
     * Saves the page token for a specific record type.
     *
     * @param T The Health Connect record type
     * @param recordType The KClass representing the record type
     * @param token The page token string to save
     */
    fun <T : Record> saveDeletionToken(recordType: KClass<T>, token: String) {
        // Writes the page tokens that getSyncTokenOrNull reads; StepsRecord and other unlisted
        // types are ignored, so a later read for them still gives null.
        when (recordType) {
            BloodGlucoseRecord::class -> {
                settingsPreferences.hcBloodGlucosePageToken = token
            }

            BloodPressureRecord::class -> {
                settingsPreferences.hcBloodPressurePageToken = token
            }

            WeightRecord::class -> {
                settingsPreferences.hcWeightPageToken = token
            }

            BodyFatRecord::class -> {
                settingsPreferences.hcBodyFatPageToken = token
            }

            RestingHeartRateRecord::class -> {
                settingsPreferences.hcRestingHeartRatePageToken = token
            }

            HeartRateRecord::class -> {
                settingsPreferences.hcHeartRatePageToken = token
            }

            ExerciseSessionRecord::class -> {
                settingsPreferences.hcExercisePageToken = token
            }
        }
    }

    // ========================================
    // Timestamps
    // ========================================

    /**
     * Gets the stored timestamp of the last step-recording sync.
     *
     * @return The last sync timestamp in milliseconds
     */
    fun getLastSyncTime(): Long {
        // Pairs with setLastUpdateTime; both use recordingStepsLastSyncTimestamp.
        return settingsPreferences.recordingStepsLastSyncTimestamp
    }

    /**
     * Stores the timestamp of the last step-recording sync.
     *
     * @param timestamp The timestamp in milliseconds
     */
    fun setLastUpdateTime(timestamp: Long) {
        // Read back by getLastSyncTime, not by getLastUpdateTime.
        settingsPreferences.recordingStepsLastSyncTimestamp = timestamp
    }

    /**
     * Gets the timestamp of the last app activity.
     *
     * @return The last activity timestamp in milliseconds
     */
    fun getLastUpdateTime(): Long {
        // Pairs with setLastSyncTimestamp; both use lastAppActivityTimestamp. getHasPendingExport
        // depends on this value too.
        return settingsPreferences.lastAppActivityTimestamp
    }

    /**
     * Updates the timestamp of the last app activity.
     *
     * @param timestamp The timestamp in milliseconds
     */
    fun setLastSyncTimestamp(timestamp: Long) {
        settingsPreferences.lastAppActivityTimestamp = timestamp
    }

    // ========================================
    // Chart Type
    // ========================================

    /**
     * Gets the stored CGM diary chart type.
     *
     * @return The stored chart type value
     */
    fun getSyncStatus(): Int {
        // Pairs with setRetryCount; both use cgmDiaryChartType.
        return settingsPreferences.cgmDiaryChartType
    }

    /**
     * Stores the CGM diary chart type.
     *
     * @param value The new chart type value
     */
    fun setRetryCount(value: Int) {
        settingsPreferences.cgmDiaryChartType = value
    }

    // ========================================
    // Flags
    // ========================================

    /**
     * Checks whether the CGM comparison checkbox is highlighted.
     *
     * @return True if it is highlighted, false otherwise
     */
    fun isSyncInProgress(): Boolean {
        // Pairs with setReminderEnabled on isCgmComparisonCheckboxHighlighted.
        return settingsPreferences.isCgmComparisonCheckboxHighlighted
    }

    /**
     * Sets whether the CGM comparison checkbox is highlighted.
     *
     * @param value True to highlight it, false otherwise
     */
    fun setReminderEnabled(value: Boolean) {
        settingsPreferences.isCgmComparisonCheckboxHighlighted = value
    }

    /**
     * Gets the set of package names stored for step data.
     *
     * @return Set of package name strings
     */
    /**
     * The reminder to connect a steps app stands while no app is connected as a steps source.
     */
    fun shouldShowSyncPrompt(): Boolean = getPackageNames().isEmpty()

    fun getPackageNames(): Set<String> {
        return settingsPreferences.hcStepPackageNameSet
    }

    /**
     * Updates the set of package names stored for step data.
     *
     * @param packageNameSet Set of package name strings
     */
    fun setPackageNames(packageNameSet: Set<String>) {
        settingsPreferences.hcStepPackageNameSet = packageNameSet
    }

    /**
     * Checks whether the CGM daily tutorial should be shown.
     *
     * @return True if it should be shown, false otherwise
     */
    fun getDataSourceEnabled(): Boolean {
        // Pairs with setNotificationEnabled on isShowCgmDailyTutorial.
        return settingsPreferences.isShowCgmDailyTutorial
    }

    /**
     * Sets whether the CGM daily tutorial should be shown.
     *
     * @param value True to show it, false otherwise
     */
    fun setNotificationEnabled(value: Boolean) {
        settingsPreferences.isShowCgmDailyTutorial = value
    }

    /**
     * Checks whether the today-diary widget promotion has been shown.
     *
     * @return True if it has been shown, false otherwise
     */
    fun getBackgroundSyncEnabled(): Boolean {
        // Pairs with setShownTodayDiaryWidgetPromotion on the same preference.
        return settingsPreferences.isShownTodayDiaryWidgetPromotion
    }

    /**
     * Sets whether the today-diary widget promotion has been shown.
     *
     * @param value True if it has been shown, false otherwise
     */
    fun setShownTodayDiaryWidgetPromotion(value: Boolean) {
        settingsPreferences.isShownTodayDiaryWidgetPromotion = value
    }

    /**
     * Checks whether the diet settings target should be shown.
     *
     * @return True if it should be shown, false otherwise
     */
    fun getAutoSyncEnabled(): Boolean {
        // This class can only turn this flag off, through clearFirstRunFlag; there is no setter
        // here that turns it back on.
        return settingsPreferences.isShowDietSettingsTarget
    }

    /**
     * Stores whether the daily routine has been set.
     *
     * @param isSetDailyRoutine True if the daily routine is set, false otherwise
     */
    fun setDailyRoutineEnabled(isSetDailyRoutine: Boolean) {
        // Read back through isFirstLaunch.
        settingsPreferences.isSetDailyRoutine = isSetDailyRoutine
    }

    /**
     * Checks whether the message long-click new feature hint should be shown.
     *
     * @return True if it should be shown, false otherwise
     */
    fun getPermissionGranted(): Boolean {
        // Pairs with setSectionShown on isShowMessageLongClickNewFeatureHint.
        return settingsPreferences.isShowMessageLongClickNewFeatureHint
    }

    /**
     * Sets whether the message long-click new feature hint should be shown.
     *
     * @param isShown True to show it, false otherwise
     */
    fun setSectionShown(isShown: Boolean) {
        settingsPreferences.isShowMessageLongClickNewFeatureHint = isShown
    }

    /**
     * Checks whether an app activity timestamp has been recorded.
     *
     * @return True if the last activity timestamp is positive, false otherwise
     */
    fun getHasPendingExport(): Boolean {
        // Strictly positive check: a stored 0 or a negative timestamp both count as never
        // recorded. For example, 0 gives false and 1 gives true.
        return getLastUpdateTime() > 0L
    }

    /**
     * Sets whether the lab OCR demo dialog should be shown.
     *
     * @param isNeedToShow True to show it, false otherwise
     */
    fun setNeedToShow(isNeedToShow: Boolean) {
        // Read back through isPermissionRequested.
        settingsPreferences.isShowLabOcrDemoDialog = isNeedToShow
    }

    // ========================================
    // Target Range
    // ========================================

    /**
     * Stores the target range flags, or clears them when null is given.
     *
     * @param targetRangeDiffFlags The flags to store, or null to clear them
     */
    fun setTargetRangeDiffFlags(targetRangeDiffFlags: TargetRangeDiffFlags?) {
        // Null does not overwrite the property; it calls the explicit clear instead.
        // getTargetRangeFlags then reports the cleared state from the store.
        if (targetRangeDiffFlags != null) {
            settingsPreferences.targetRangeDiffFlags = targetRangeDiffFlags
        } else {
            settingsPreferences.clearTargetRangeDiffFlags()
        }
    }

    // ========================================
    // Section Management
    // ========================================

    /**
     * Gets the stored entry count for a specific section.
     *
     * @param sectionType The advertisement section type
     * @return The stored entry count for this section
     */
    fun getSectionDisplayCount(sectionType: AdSectionType): Int {
        return settingsPreferences.getJaldaDorEntryCount(sectionType)
    }

    /**
     * Updates the entry count for a specific section.
     *
     * @param sectionType The advertisement section type
     * @param count The new entry count
     */
    fun setSectionDisplayCount(sectionType: AdSectionType, count: Int) {
        // The count is passed through unchanged; this method applies no range check or clamping.
        settingsPreferences.setJaldaDorEntryCount(sectionType, count)
    }

    /**
     * Gets the stored next show times of all sections.
     *
     * @return Map of the stored next show times
     */
    fun getSectionReappearanceTimes(): Map<String, String> {
        // The map is keyed by String, not by AdSectionType, so lookups need the store's string key
        // for a section.
        return settingsPreferences.jaldaDorNextShowTimes
    }

    /**
     * Updates the next show time for a specific section.
     *
     * @param sectionType The advertisement section type
     * @param reappearanceHours Hours until the section reappears
     */
    fun setSectionReappearanceHours(sectionType: AdSectionType, reappearanceHours: Int) {
        // The value is in hours. It goes to the store as is, and the store turns it into a next
        // show time.
        settingsPreferences.setJaldaDorNextShowTime(sectionType, reappearanceHours)
    }

    // ========================================
    // User Settings
    // ========================================

    /**
     * Gets how often the today-diary promotion has been triggered.
     *
     * @return The trigger count
     */
    fun getLaunchCount(): Int {
        return settingsPreferences.todayDiaryPromotionTriggerCount
    }

    /**
     * Retrieves the stored user settings.
     *
     * @return The user settings object
     */
    fun getUserSettings(): UserSettings {
        return settingsPreferences.userSettings
    }

    /**
     * Gets the stored target range flags.
     *
     * @return The target range flags, or null if not set
     */
    fun getTargetRangeFlags(): TargetRangeDiffFlags? {
        return settingsPreferences.targetRangeDiffFlags
    }

    /**
     * Checks whether the daily routine has been set.
     *
     * @return True if the daily routine is set, false otherwise
     */
    fun isFirstLaunch(): Boolean {
        return settingsPreferences.isSetDailyRoutine
    }

    /**
     * Updates the user settings.
     *
     * @param userSettings The user settings object to save
     */
    fun setUserSettings(userSettings: UserSettings) {
        settingsPreferences.userSettings = userSettings
    }

    // ========================================
    // Counters and Triggers
    // ========================================

    /**
     * Records a return from the chat room.
     */
    fun clearSyncState() {
        // Each of the following methods calls a single counter or trigger on the store; none of
        // them clears tokens or other state here.
        settingsPreferences.recordBackFromChatroom()
    }

    /**
     * Records a manual log trigger.
     */
    fun clearCache() {
        settingsPreferences.recordManualLogTrigger()
    }

    /**
     * Increments the dashboard weight visit count.
     */
    fun clearTokens() {
        // Feeds visitDashboardWeightCount, which isUploadComplete compares with 3.
        settingsPreferences.incrementVisitDashboardWeightCount()
    }

    /**
     * Increments the today-diary promotion trigger count.
     */
    fun clearSectionData() {
        // Feeds todayDiaryPromotionTriggerCount, which getLaunchCount reads.
        settingsPreferences.incrementTodayDiaryPromotionTriggerCount()
    }

    /**
     * Records a sync trigger.
     */
    fun resetDailyRoutine() {
        settingsPreferences.recordSyncTrigger()
    }

    /**
     * Increments the dashboard diet visit count.
     */
    fun clearPendingNotifications() {
        // Feeds visitDashboardDietCount, which isSyncComplete compares with 3.
        settingsPreferences.incrementVisitDashboardDietCount()
    }

    // ========================================
    // Display Flags
    // ========================================

    /**
     * Stops showing the diet settings target.
     */
    fun clearFirstRunFlag() {
        // One-way switch: it only sets false; getAutoSyncEnabled reads the result.
        settingsPreferences.isShowDietSettingsTarget = false
    }

    /**
     * Checks whether the CGM comparison promotion dialog has been shown.
     *
     * @return true if it has been shown, false otherwise
     */
    fun isDailyRoutineSet(): Boolean {
        // Returns the promotion-dialog flag, which is not the same value as isFirstLaunch's
        // isSetDailyRoutine.
        return settingsPreferences.isCgmComparisonPromotionDialogShown
    }

    /**
     * Checks whether meal spike prediction is enabled.
     *
     * @return true if it is enabled, false otherwise
     */
    fun isNotificationShown(): Boolean {
        return settingsPreferences.isElleViaPredictionEnabled
    }

    /**
     * Checks whether the lab OCR demo dialog should be shown.
     *
     * @return true if it should be shown, false otherwise
     */
    fun isPermissionRequested(): Boolean {
        return settingsPreferences.isShowLabOcrDemoDialog
    }

    /**
     * Checks whether exercise is promoted on the dashboard.
     *
     * @return true if it is promoted, false otherwise
     */
    fun isHealthConnectEnabled(): Boolean {
        return settingsPreferences.isPromoteDashboardExercise
    }

    /**
     * Checks whether the dashboard diet visit count equals three.
     *
     * @return true if the count is three, false otherwise
     */
    fun isSyncComplete(): Boolean {
        // Exact match: counts of 2 and 4 both give false, so this is true only while the count is
        // exactly 3.
        return 3 == settingsPreferences.visitDashboardDietCount
    }

    /**
     * Checks whether the dashboard weight visit count equals three.
     *
     * @return true if the count is three, false otherwise
     */
    fun isUploadComplete(): Boolean {
        // Same exact-match rule as isSyncComplete, applied to the weight visit count.
        return 3 == settingsPreferences.visitDashboardWeightCount
    }

    companion object
}
