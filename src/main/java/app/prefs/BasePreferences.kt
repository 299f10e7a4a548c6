/*
 * Wraps one named SharedPreferences file with typed get and set helpers, key removal and search,
 * and Gson-based JSON reading that resets bad values. Subclasses pass a file name. Every helper
 * reopens the file through getPreferences, so a subclass that overrides that method redirects all
 * reads and writes. Writes use apply, which updates the in-memory values at once and writes to
 * disk in the background.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.analytics2.getCrashlytics
import com.google.gson.Gson
import app.files3.GsonFactory
import java.lang.reflect.Type

// open class，供 FoodPreferences 等继承
open class BasePreferences(
    private val context: Context,
    private val prefsName: String
) {

    // 委托 PrefsOpener 打开 SP
    open fun getPreferences(): SharedPreferences =
        PrefsOpener(context, prefsName).getPlainPreferences()

    // --- 位于此处的通用 CRUD 方法 ---

    fun setString(key: String, value: String) =
        getPreferences().edit().putString(key, value).apply()

    /**
     * A null from the platform is turned into "", so callers only need an isEmpty check for
     * missing values.
     */
    fun getString(key: String, value: String = ""): String =
        getPreferences().getString(key, value) ?: ""

    fun setBoolean(key: String, value: Boolean) =
        getPreferences().edit().putBoolean(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean =
        getPreferences().getBoolean(key, defaultValue)

    fun setFloat(key: String, value: Float) =
        getPreferences().edit().putFloat(key, value).apply()

    fun getFloat(key: String, defaultValue: Float): Float =
        getPreferences().getFloat(key, defaultValue)

    fun setInt(key: String, value: Int) =
        getPreferences().edit().putInt(key, value).apply()

    fun getInt(key: String, defaultValue: Int = 0): Int =
        getPreferences().getInt(key, defaultValue)

    fun setLong(key: String, value: Long) =
        getPreferences().edit().putLong(key, value).apply()

    fun getLong(key: String, defaultValue: Long = 0L): Long =
        getPreferences().getLong(key, defaultValue)

    fun removeKey(key: String) {
        getPreferences().edit().remove(key).apply()
    }

    // 删除多个 Key
    fun removeKeys(keys: Collection<String>) {
        // One editor batches every removal into a single apply.
        val editor = getPreferences().edit()
        keys.forEach { editor.remove(it) }
        editor.apply()
    }

    // 清除该文件下所有数据
    fun clearAll() {
        getPreferences().edit().clear().apply()
    }

    // 检查是否有包含特定子串的 Key
    fun hasKeyContaining(prefix: String): Boolean {
        // Matches the text anywhere in a key, not only at its start.
        val matchingKeys = getPreferences().all.keys.filter {
            it.contains(prefix)
        }
        return matchingKeys.isNotEmpty()
    }

    /**
     * 查找最后一个以 [key] 开头的键。
     * 如果没找到，返回 null。
     */
    fun findKeyWithPrefix(key: String): String? {
        // The map from getAll promises no key order, so when several keys share the prefix, which
        // one is last is not fixed.
        return getPreferences().all.keys.lastOrNull { it.startsWith(key) }
    }

    // --- Gson 相关 ---

    // protected 允许子类获取 Gson 实例
    protected val gson: Gson by lazy { GsonFactory().buildGson() }

    /**
     * Returns the parsed object when the stored JSON contains expectedJsonKey. Otherwise, or when
     * Gson throws, it blanks the key and returns defaultValue. For example, stored {"a":1} read
     * with expectedJsonKey "b" is erased, and defaultValue comes back.
     */
    fun <T> getOrReset(
        key: String,
        expectedJsonKey: String,
        clazz: Class<T>,
        defaultValue: T? = null
    ): T? {
        val raw = getString(key)
        if (raw.isEmpty()) return defaultValue
        return try {
            // The check is a plain substring test over the whole raw text, so the key name
            // appearing inside any value also passes.
            if (raw.contains(expectedJsonKey)) {
                gson.fromJson(raw, clazz)
            } else {
                setString(key, "")
                defaultValue
            }
        } catch (e: Exception) {
            val messages = arrayOf(
                "Preferences parse error for $key",
                "Raw JSON: $raw"
            )
            val crashlytics = getCrashlytics()
            if (crashlytics != null) {
                // Both the key and the full raw JSON are logged before the exception is recorded.
                messages.forEach { crashlytics.log(it) }
                crashlytics.recordException(e)
            }
            setString(key, "")
            defaultValue
        }
    }

    fun <T> getList(key: String, expectedJsonKey: String, typeToken: Type?): List<T> {
        // A null type returns an empty list before the stored value is read or reset.
        if (typeToken == null) return emptyList()

        val raw = getString(key)
        if (raw.isEmpty()) return emptyList()

        return try {
            if (raw.contains(expectedJsonKey)) {
                // The !! is inside the try, so a null result also goes through the
                // logging-and-reset path.
                gson.fromJson<List<T>>(raw, typeToken)!!
            } else {
                setString(key, "")
                emptyList()
            }
        } catch (e: Exception) {
            val messages = arrayOf(
                "Preferences parse error for $key",
                "Raw JSON: $raw"
            )
            val crashlytics = getCrashlytics()
            if (crashlytics != null) {
                messages.forEach { crashlytics.log(it) }
                crashlytics.recordException(e)
            }
            setString(key, "")
            emptyList()
        }
    }
}
