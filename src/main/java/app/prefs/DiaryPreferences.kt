/*
 * Keeps diary screen settings in the "H2_Diary" store, mostly under keys built from a prefix plus
 * the userId that AccountManager reports at call time, so each account gets its own values. The
 * shortcut-card flags, the fiber/sodium announcement flag, the pre-meal record id and "timestamp"
 * have no user suffix, so all accounts share them. Getters always read the current user's key.
 * Per-user writers skip the write when the id fails a guard: some require userId > 0 and others
 * only userId != -1. The refresh time is stored as an ISO string with a seconds-precision offset
 * and parsed back on read.
 */
package app.prefs

import user.account.AccountManager
import android.content.Context
import com.h2.diary.data.annotation.DiaryPageType
import app.datetime.formatIsoSecondsOffset
import app.datetime.parseIsoSecondsOffset
import diary.convert.MealPeriodUtils
import java.util.Date

/**
 * 日记偏好存储
 * 管理日记筛选、快捷卡片、刷新时间等
 */
class DiaryPreferences(context: Context) : BasePreferences(context, "H2_Diary") {

    /**
     * Removes only the current user's refresh time, updated time, display type and filter, plus
     * the shared card and announcement flags. The recent medicine, exercise, insulin and oral
     * lists and the pre-meal record id are kept.
     */
    fun clearDiaryState() {
        val userId = AccountManager.getInstance().userId
        removeKey("$_KEY_LAST_DIARY_REFRESH_TIME$userId")
        removeKey("$_KEY_LAST_DIARY_UPDATED_TIME$userId")
        removeKey("$_KEY_PAGE_DISPLAY_TYPE$userId")
        removeKey("$_KEY_PAGE_FILTER_ITEM_TABLE$userId")
        removeKey(_KEY_SHOW_GLUCOSE_DIARY_SHORTCUT_CARD)
        removeKey(_KEY_SHOW_PRESSURE_DIARY_SHORTCUT_CARD)
        removeKey(_KEY_SHOW_WEIGHT_DIARY_SHORTCUT_CARD)
        removeKey(_KEY_SHOW_FIBER_SODIUM_ANNOUNCEMENT)
    }

    /**
     * Valid filters are 1 to 3. A stored 0 or 4 is reset to 1, but only when updateFilterType's
     * userId > 0 guard lets the write through.
     */
    fun ensureValidPageFilter() {
        val filter = pageFilterItemTable
        if (filter < 1 || filter > 3) {
            updateFilterType(1)
        }
    }

    val pageFilterItemTable: Int
        get() = getInt("$_KEY_PAGE_FILTER_ITEM_TABLE${AccountManager.getInstance().userId}")

    val pageDisplayType: String
        get() {
            val userId = AccountManager.getInstance().userId
            return DiaryPageType.valueOf(getString("$_KEY_PAGE_DISPLAY_TYPE$userId"))
        }

    /**
     * This prefix has no trailing underscore, so userId 42 reads "diary_recent_custom_medicine42";
     * the insulin and oral keys are built the same way.
     */
    val recentCustomMedicine: String
        get() = getString("$_KEY_RECENT_CUSTOM_MEDICINE${AccountManager.getInstance().userId}")

    val recentExercises: String
        get() = getString("$_KEY_RECENT_EXERCISES${AccountManager.getInstance().userId}")

    val recentInsulin: String
        get() = getString("$_KEY_RECENT_INSULIN${AccountManager.getInstance().userId}")

    val recentOral: String
        get() = getString("$_KEY_RECENT_ORAL${AccountManager.getInstance().userId}")

    /**
     * When no time is stored for this user, the start of MealPeriodUtils.getDateRangeStart() is
     * used instead.
     */
    val lastRefreshTime: Date
        get() {
            val userId = AccountManager.getInstance().userId
            // The default is formatted to a string so that it goes through the same parse as a
            // stored value.
            val dateStr = MealPeriodUtils.getDateRangeStart().formatIsoSecondsOffset()
            val timeStr = getString("$_KEY_LAST_DIARY_REFRESH_TIME$userId", dateStr)
            return timeStr.parseIsoSecondsOffset()
        }

    val preMealRecordId: Long
        get() = getLong(_KEY_PRE_MEAL_DIARY_RECORD_ID)

    /**
     * Returns the stored id and then writes -1, so the value is handed out once: a stored 15 comes
     * back as 15, and the next call returns -1.
     */
    fun getAndClearPreMealRecordId(): Long {
        val recordId = preMealRecordId
        setPreMealRecordId(-1)
        return recordId
    }

    fun setPageFilterType(filterType: Int) {
        updateFilterType(filterType)
    }

    val isShowFiberSodiumAnnouncement: Boolean
        get() = getBoolean(_KEY_SHOW_FIBER_SODIUM_ANNOUNCEMENT, true)

    val isShowGlucoseShortcutCard: Boolean
        get() = getBoolean(_KEY_SHOW_GLUCOSE_DIARY_SHORTCUT_CARD, true)

    val isShowPressureShortcutCard: Boolean
        get() = getBoolean(_KEY_SHOW_PRESSURE_DIARY_SHORTCUT_CARD, true)

    val isShowWeightShortcutCard: Boolean
        get() = getBoolean(_KEY_SHOW_WEIGHT_DIARY_SHORTCUT_CARD, true)

    /**
     * Writes nothing when userId is 0 or negative, so setPageFilterType and ensureValidPageFilter
     * are also no-ops then.
     */
    fun updateFilterType(filterType: Int) {
        val userId = AccountManager.getInstance().userId
        if (userId > 0) {
            setInt("$_KEY_PAGE_FILTER_ITEM_TABLE$userId", filterType)
        }
    }

    fun setPageDisplayType(displayType: String) {
        val userId = AccountManager.getInstance().userId
        if (userId > 0) {
            setString("$_KEY_PAGE_DISPLAY_TYPE$userId", displayType)
        }
    }

    /**
     * This guard rejects only -1, so userId 0 still gets a key; setRecentInsulin and setRecentOral
     * use the same check, while setRecentExercises requires userId > 0.
     */
    fun setRecentCustomMedicine(medicine: String) {
        val userId = AccountManager.getInstance().userId
        if (userId != -1L) {
            setString("$_KEY_RECENT_CUSTOM_MEDICINE$userId", medicine)
        }
    }

    fun setRecentExercises(exercises: String) {
        val userId = AccountManager.getInstance().userId
        if (userId > 0) {
            setString("$_KEY_RECENT_EXERCISES$userId", exercises)
        }
    }

    fun setRecentInsulin(insulin: String) {
        val userId = AccountManager.getInstance().userId
        if (userId != -1L) {
            setString("$_KEY_RECENT_INSULIN$userId", insulin)
        }
    }

    fun setRecentOral(oral: String) {
        val userId = AccountManager.getInstance().userId
        if (userId != -1L) {
            setString("$_KEY_RECENT_ORAL$userId", oral)
        }
    }

    /**
     * Stored with formatIsoSecondsOffset so that lastRefreshTime can read it back with
     * parseIsoSecondsOffset.
     */
    fun setLastRefreshTime(time: Date) {
        val userId = AccountManager.getInstance().userId
        if (userId > 0) {
            setString("$_KEY_LAST_DIARY_REFRESH_TIME$userId", time.formatIsoSecondsOffset())
        }
    }

    /**
     * Stored per user as a Long; clearDiaryState removes it together with the refresh time.
     */
    fun setLastUpdatedTime(time: Long) {
        val userId = AccountManager.getInstance().userId
        if (userId > 0) {
            setLong("$_KEY_LAST_DIARY_UPDATED_TIME$userId", time)
        }
    }

    /**
     * The "timestamp" key has no user suffix, so all accounts share one value.
     */
    fun setTimestamp(value: Long) {
        setLong("timestamp", value)
    }

    /**
     * getAndClearPreMealRecordId writes -1 through this setter to mark the id as consumed.
     */
    fun setPreMealRecordId(value: Long) {
        setLong(_KEY_PRE_MEAL_DIARY_RECORD_ID, value)
    }

    fun setShowFiberSodiumAnnouncement(value: Boolean) {
        setBoolean(_KEY_SHOW_FIBER_SODIUM_ANNOUNCEMENT, value)
    }

    fun setShowGlucoseShortcutCard(value: Boolean) {
        setBoolean(_KEY_SHOW_GLUCOSE_DIARY_SHORTCUT_CARD, value)
    }

    fun setShowPressureShortcutCard(value: Boolean) {
        setBoolean(_KEY_SHOW_PRESSURE_DIARY_SHORTCUT_CARD, value)
    }

    fun setShowWeightShortcutCard(value: Boolean) {
        setBoolean(_KEY_SHOW_WEIGHT_DIARY_SHORTCUT_CARD, value)
    }

    companion object {
        /**
         * Prefixes that end in "_" are followed by the userId, so userId 7 reads
         * "last_diary_refresh_time_7".
         */
        private const val _KEY_LAST_DIARY_REFRESH_TIME = "last_diary_refresh_time_"
        private const val _KEY_LAST_DIARY_UPDATED_TIME = "last_diary_updated_time_"
        private const val _KEY_PAGE_DISPLAY_TYPE = "diary_page_display_type_"
        private const val _KEY_PAGE_FILTER_ITEM_TABLE = "diary_page_filter_item_table_"
        private const val _KEY_RECENT_CUSTOM_MEDICINE = "diary_recent_custom_medicine"
        private const val _KEY_RECENT_EXERCISES = "diary_recent_exercises_"
        private const val _KEY_RECENT_INSULIN = "diary_recent_insulin"
        private const val _KEY_RECENT_ORAL = "diary_recent_oral"
        private const val _KEY_PRE_MEAL_DIARY_RECORD_ID = "pre_meal_diary_record_id"
        private const val _KEY_SHOW_FIBER_SODIUM_ANNOUNCEMENT = "is_show_fiber_sodium_announcement"
        private const val _KEY_SHOW_GLUCOSE_DIARY_SHORTCUT_CARD = "is_show_glucose_diary_shortcut_card"
        private const val _KEY_SHOW_PRESSURE_DIARY_SHORTCUT_CARD = "is_show_pressure_diary_shortcut_card"
        private const val _KEY_SHOW_WEIGHT_DIARY_SHORTCUT_CARD = "is_show_weight_diary_shortcut_card"
    }
}
