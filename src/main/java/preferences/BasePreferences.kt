/*
 * Wraps one named, private SharedPreferences file in typed getters and setters that subclasses
 * build on. Each setter opens its own editor and ends with apply, so each call is a separate
 * asynchronous edit. The file is looked up by name on every access to preferences. One Gson
 * instance, built lazily on first use, serves subclasses for JSON values, and getOrReset pairs it
 * with getString to read an object and blank the key when the stored text cannot be used.
 */
package preferences

import app.analytics2.getCrashlytics
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import app.files3.GsonFactory

open class BasePreferences(private val context: Context, private val prefsName: String) {

    private val lazyGson: Gson by lazy {
        GsonFactory().buildGson()
    }

    val preferences: SharedPreferences
        get() = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    protected val gson: Gson
        get() = this.lazyGson

    fun setInt(
        key: String,
        value: Int,
    ) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getInt(
        key: String,
        default: Int,
    ): Int = preferences.getInt(key, default)

    fun setString(
        key: String,
        value: String,
    ) {
        preferences.edit().putString(key, value).apply()
    }

    fun getString(
        key: String,
        default: String = "",
    ): String = preferences.getString(key, default) ?: ""

    fun setBoolean(
        key: String,
        value: Boolean,
    ) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(
        key: String,
        default: Boolean = false,
    ): Boolean = preferences.getBoolean(key, default)

    fun setStringSet(
        key: String,
        value: Set<String>,
    ) {
        preferences.edit().putStringSet(key, value).apply()
    }

    fun getStringSet(
        key: String,
        default: Set<String> = emptySet(),
    ): Set<String> = preferences.getStringSet(key, default)?.toSet() ?: default

    fun setLong(
        key: String,
        value: Long,
    ) {
        preferences.edit().putLong(key, value).apply()
    }

    fun getLong(
        key: String,
        default: Long,
    ): Long = preferences.getLong(key, default)

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    fun clearAll() {
        preferences.edit().clear().apply()
    }

    /**
     * 判断 SharedPreferences 中是否存在包含 [prefix] 的 key。
     */
    fun hasKeyWithPrefix(prefix: String): Boolean = preferences.all.keys.any { it.contains(prefix) }

    /**
     * 在所有 key 中查找包含 [keyword] 的 key，返回最后一个匹配项。
     */
    fun findKeyContaining(keyword: String): String? {
        // A plain substring test on key names; null when no key contains the text.
        return preferences.all.keys.lastOrNull { it.contains(keyword) }
    }

    /**
     * 通用的 JSON 反序列化 + 读/写清空兜底。
     * 当反序列化异常，或 JSON 中不包含关键字段时，
     * 将对应 SP key 置空并返回兜底值。
     *
     * @param key SP key
     * @param expectedJsonKey 正常 JSON 中必须存在的字段
     * @param clazz 反序列化目标类型
     * @param default 兜底值
     */
    fun <T> getOrReset(
        key: String,
        expectedJsonKey: String,
        clazz: Class<T>,
        default: T? = null,
    ): T? {
        val json = getString(key)
        if (json.isEmpty()) {
            return default
        }
        return try {
            // A substring test on the raw text, not a parse: expectedJsonKey "id" also passes for
            // {"userId":1}.
            if (json.contains(expectedJsonKey)) {
                gson.fromJson(json, clazz)
            } else {
                // 字段缺失，置空
                setString(key, "")
                default
            }
        } catch (e: Exception) {
            // A parse failure is logged, then the key is blanked so the same text is not parsed
            // again on the next read.
            getCrashlytics()?.apply {
                log("Preferences parse error for $key")
                log("Raw JSON: $json")
                recordException(e)
            }
            setString(key, "")
            default
        }
    }
}
