package app.files3

import android.content.Context
import android.content.SharedPreferences
import com.dalverex.h2.H2Application
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.h2.medication.model.data.MedicineAlertSetting
import com.h2.medication.model.enums.TakeTimeType

/**
 * App-wide flags and small settings kept in one preference file: the medicine alert offsets and
 * the take times worked out from them, the rooted state found at launch, one-time hints per user,
 * migration and upgrade marks. Logging out clears them all (clearCache).
 */
object ConnectivityUtils {

    private const val PREFS_NAME = "app_flags"
    private const val KEY_MEDICINE_ALERT_SETTING = "medicine_alert_setting"
    private const val KEY_MEDICINE_TAKE_TIME_MAP = "medicine_take_time_map"
    private const val KEY_ROOTED = "rooted"
    private const val KEY_JAPANESE_MODE = "japanese_mode"
    private const val KEY_UPGRADE = "upgrade"
    private const val KEY_MIGRATION_1121 = "migration_1121_default"
    private const val KEY_MIGRATION_1124 = "migration_1124_default"
    private const val KEY_QR_SCAN_PENDING = "qr_scan_pending"
    private const val KEY_PREF_HINT_SHOWN = "pref_hint_shown_"
    private const val KEY_PROFILE_SHARED = "profile_shared_"
    private const val KEY_TITLE = "title_enabled"
    private const val KEY_PROMPT = "prompt_enabled"
    private const val KEY_NEW_ICON = "new_icon_enabled"
    private const val KEY_EMPTY_STATE = "empty_state_enabled"
    private const val KEY_HEADER = "header_enabled"

    private val gson = Gson()

    private val prefs: SharedPreferences
        get() = H2Application.requireInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The stored offsets, or the default ones (60 min after a meal, 30 before, 30 before bed). */
    @JvmStatic
    fun getMedicineAlertSetting(): MedicineAlertSetting {
        val json = prefs.getString(KEY_MEDICINE_ALERT_SETTING, null) ?: return MedicineAlertSetting()
        return gson.fromJson(json, MedicineAlertSetting::class.java) ?: MedicineAlertSetting()
    }

    @JvmStatic
    fun saveMedicineAlertSetting(setting: MedicineAlertSetting) {
        prefs.edit().putString(KEY_MEDICINE_ALERT_SETTING, gson.toJson(setting)).apply()
    }

    /** The setting that came back from the server; a null one leaves the stored setting as it is. */
    @JvmStatic
    fun saveAlertSetting(setting: MedicineAlertSetting?) {
        setting?.let { saveMedicineAlertSetting(it) }
    }

    @JvmStatic
    fun getMedicineTakeTimeMap(): HashMap<TakeTimeType, String>? {
        val json = prefs.getString(KEY_MEDICINE_TAKE_TIME_MAP, null) ?: return null
        return gson.fromJson(json, object : TypeToken<HashMap<TakeTimeType, String>>() {}.type)
    }

    @JvmStatic
    fun setMedicineTakeTimeMap(takeTimeMap: HashMap<TakeTimeType, String>) {
        prefs.edit().putString(KEY_MEDICINE_TAKE_TIME_MAP, gson.toJson(takeTimeMap)).apply()
    }

    /** Whether the device has a network connection now. */
    @JvmStatic
    fun isConnected(): Boolean = NetworkMonitor.instance.isConnected

    /** The rooted state the last root check saved (setRootedState); the splash reads it at launch. */
    @JvmStatic
    fun isNetworkConnected(): Boolean = prefs.getBoolean(KEY_ROOTED, false)

    @JvmStatic
    fun setRootedState(isRooted: Boolean) {
        prefs.edit().putBoolean(KEY_ROOTED, isRooted).apply()
    }

    @JvmStatic
    fun setJapaneseMode(isJapanese: Boolean) {
        prefs.edit().putBoolean(KEY_JAPANESE_MODE, isJapanese).apply()
    }

    @JvmStatic
    fun setUpgradeFlag(upgrade: Boolean) {
        prefs.edit().putBoolean(KEY_UPGRADE, upgrade).apply()
    }

    @JvmStatic
    fun setMigration1121Default(value: Boolean) {
        prefs.edit().putBoolean(KEY_MIGRATION_1121, value).apply()
    }

    @JvmStatic
    fun setMigration1124Default(value: Boolean) {
        prefs.edit().putBoolean(KEY_MIGRATION_1124, value).apply()
    }

    @JvmStatic
    fun setQrScanPending(pending: Boolean) {
        prefs.edit().putBoolean(KEY_QR_SCAN_PENDING, pending).apply()
    }

    /** Whether the preference hint was already shown to this user. */
    @JvmStatic
    fun wasShown(userId: Long): Boolean = prefs.getBoolean(KEY_PREF_HINT_SHOWN + userId, false)

    @JvmStatic
    fun markShown(userId: Long) {
        prefs.edit().putBoolean(KEY_PREF_HINT_SHOWN + userId, true).apply()
    }

    /** Whether this user has already shared the profile to the community. */
    @JvmStatic
    fun isShared(userId: Long): Boolean = prefs.getBoolean(KEY_PROFILE_SHARED + userId, false)

    @JvmStatic
    fun markShared(userId: Long) {
        prefs.edit().putBoolean(KEY_PROFILE_SHARED + userId, true).apply()
    }

    @JvmStatic
    fun isTitleEnabled(): Boolean = prefs.getBoolean(KEY_TITLE, false)

    @JvmStatic
    fun isPromptEnabled(): Boolean = prefs.getBoolean(KEY_PROMPT, false)

    @JvmStatic
    fun isNewIconEnabled(): Boolean = prefs.getBoolean(KEY_NEW_ICON, false)

    @JvmStatic
    fun isEmptyStateEnabled(): Boolean = prefs.getBoolean(KEY_EMPTY_STATE, false)

    @JvmStatic
    fun isHeaderEnabled(): Boolean = prefs.getBoolean(KEY_HEADER, false)

    /** Sets one of the five flags above; the settings screen clears a badge once its item is opened. */
    @JvmStatic
    fun setBadgeFlag(flag: String, enabled: Boolean) {
        val key = when (flag) {
            "title" -> KEY_TITLE
            "prompt" -> KEY_PROMPT
            "new_icon" -> KEY_NEW_ICON
            "empty_state" -> KEY_EMPTY_STATE
            else -> KEY_HEADER
        }
        prefs.edit().putBoolean(key, enabled).apply()
    }

    /** Clears every flag and setting kept here (on logout). */
    @JvmStatic
    fun clearCache() {
        prefs.edit().clear().apply()
    }
}
