/*
 * Stores lab-data settings in the "H2_LabData" preferences file through the BasePreferences
 * helpers. The preferred range and favourite tests are keyed per signed-in user, while the unit,
 * new-data flag and update time are shared by all users. Object values are kept as JSON strings.
 * Each reader returns a default when the key is empty. When the JSON cannot be parsed, the reader
 * logs to Crashlytics if it is available and blanks the key, so the next read takes the empty
 * path.
 */
package app.prefs

import android.content.Context
import com.google.gson.Gson
import app.analytics2.getCrashlytics
import app.lab.data.LabDataRange
import lab.ocr.LabTestFactory
import lab.test.Hba1cTest
import lab.test.LabTest
import lab.test.LabUnit
import user.account.AccountManager
import java.util.Date

class AppConfig(context: Context): BasePreferences(context, "H2_LabData") {

    companion object

    fun setPreferRange(value: LabDataRange) {
        // The user id is read at call time, so values written before and after an account switch
        // land under different keys.
        val key = "lab_examination_prefer_range_${AccountManager.getInstance().userId}"
        val json = gson.toJson(value)
        setString(key, json)
    }

    fun getPreferRange(): LabDataRange {
        val userId = AccountManager.getInstance().userId
        val json = getString("lab_examination_prefer_range_$userId", "")
        if (json.isEmpty()) return LabDataRange()
        try {
            // The !! sits inside the try, so a null parse result is handled like a parse error
            // below.
            return gson.fromJson(json, LabDataRange::class.java)!!
        } catch (e: Exception) {
            val messages = arrayOf("Parse LabDataRange Failed")
            val crashlytics = getCrashlytics()
            if (crashlytics != null) {
                crashlytics.log(messages[0])
                crashlytics.recordException(e)
            }
            // Blanking the key makes later reads return the default at once instead of failing
            // again.
            setString("lab_examination_prefer_range_$userId", "")
            return LabDataRange()
        }
    }

    fun setLabUnit(value: LabUnit) {
        val json = Gson().toJson(value)
        setString("lab_examination_unit", json)
    }

    fun getLabUnit(): LabUnit {
        val json = getString("lab_examination_unit", "")
        if (json.isEmpty())
            return LabUnit()

        // Stored JSON that lacks the text "hba1c" is discarded without parsing, so the next read
        // also sees an empty value.
        if (json.contains("hba1c")) {
            try {
                return gson.fromJson(json, LabUnit::class.java)!!
            } catch (e: Exception) {
                val messages = arrayOf("Parse LabDataUnit Failed")
                val crashlytics = getCrashlytics()
                if (crashlytics != null) {
                    crashlytics.log(messages[0])
                    crashlytics.recordException(e)
                }
                setString("lab_examination_unit", "")
                return LabUnit()
            }
        } else {
            // 不含 hba1c 字段时清空
            setString("lab_examination_unit", "")
            return LabUnit()
        }
    }

    fun setHasNewData(value: Boolean) {
        setBoolean("has_new_data", value)
    }

    fun hasNewData(): Boolean {
        return getBoolean("has_new_data", false)
    }

    fun setLatestUpdatedAt(value: Date?) {
        // Null is stored as 0, and getLatestUpdatedAt maps 0 back to null, so a Date at exactly
        // epoch millisecond 0 also reads back as null.
        setLong("latest_updated_at", value?.time ?: 0)
    }

    fun getLatestUpdatedAt(): Date? {
        val millis = getLong("latest_updated_at", 0)
        return if (millis == 0L) null else Date(millis)
    }

    fun setFavoriteCategories(value: List<LabTest>) {
        // Tests are stored by name as one comma-joined string. An empty list stores "", which
        // getFavoriteCategories reads as an empty list rather than the default.
        setString("favorite_category_item_${AccountManager.getInstance().userId}", value.joinToString(",") {it.name})
    }

    fun getFavoriteCategories(): List<LabTest> {
        val userId = AccountManager.getInstance().userId
        val key = "favorite_category_item_$userId"

        // Only the user's own key counts: a substring match for user 1 would also find user 12's.
        if (!getPreferences().contains(key)) {
            // 尚未设置过，返回默认项
            return listOf(Hba1cTest())
        }

        // 如果 Key 存在，继续处理值
        val value = getString(key)
        if (value.isEmpty()) return emptyList()

        // Each comma-separated name is turned back into a test by LabTestFactory, in stored order.
        return value.split(",").map {
            LabTestFactory.createTest(it)
        }
    }

    /** The legacy-database migration state; null clears it. */
    fun setMigratedVersion(version: String?) {
        if (version == null) removeKey("migrated_version") else setString("migrated_version", version)
    }

    fun setShowNotification(value: Boolean) {
        setBoolean("is_show_notification", value)
    }

    fun isShowNotification(): Boolean {
        return getBoolean("is_show_notification", false)
    }

    /**
     * Only the unit, new-data flag and update time are removed. The per-user range and favourites,
     * the migration state and the notification flag stay.
     */
    fun clearLabData() {
        removeKey("lab_examination_unit")
        removeKey("has_new_data")
        removeKey("latest_updated_at")
    }
}
