/*
 * Keeps food search state and per-user tooltip flags in the "H2_Food" preferences file, and copies
 * matching values over from older account and settings stores. Each migration step copies a value
 * only when the old store has one and this store does not, then removes it from the old store. If
 * a value is already present here, the old copy stays in place. Per-user keys append the current
 * AccountManager user id, which is read at each call.
 */
package app.prefs

import android.content.Context
import com.google.gson.reflect.TypeToken
import preferences.AccountPreferences
import user.account.AccountManager

class FoodPreferences(context: Context) : BasePreferences(context, "H2_Food") {

    companion object

    private fun getCurrentUserId(): Long {
        return AccountManager.getInstance().userId
    }

    // Gson 反序列化用的类型 Token
    class SaltTooltipMapToken : TypeToken<HashMap<Long, Boolean>>()
    /**
     * Subclassing TypeToken keeps the generic element type at runtime, so Gson can build the typed
     * collection.
     */
    class KeywordListToken : TypeToken<List<String>>()

    fun migrateFromAccount(accountPreferences: AccountPreferences) {
        val oldPrefs = accountPreferences.preferences

        // 各个搜索 Key 迁移
        val oldTab = oldPrefs.getString("last_food_tab", "") ?: ""
        /**
         * Checking this store first keeps a value already set here from being overwritten.
         */
        if (oldTab.isNotEmpty() && getLastFoodTab().isEmpty()) {
            setLastFoodTab(oldTab)
            oldPrefs.edit().remove("last_food_tab").apply()
        }

        val oldRegion = oldPrefs.getString("food_search_region", "") ?: ""
        if (oldRegion.isNotEmpty() && getSearchRegion().isEmpty()) {
            setSearchRegion(oldRegion)
            oldPrefs.edit().remove("food_search_region").apply()
        }

        val oldKeywords = oldPrefs.getString("food_search_keywords", "") ?: ""
        if (oldKeywords.isNotEmpty() && getSearchKeywords().isEmpty()) {
            // The stored JSON string is copied unchanged rather than parsed and re-encoded.
            setString("food_search_keywords", oldKeywords)
            oldPrefs.edit().remove("food_search_keywords").apply()
        }
    }

    fun migrateFromSettings(settingsPreferences: AppSettings) {
        val oldPrefs = settingsPreferences.getPreferences()

        // Tooltip 迁移
        val oldSaltKey = "food_salt_tooltip_map_${getCurrentUserId()}"
        val oldSaltMapJson = oldPrefs.getString(oldSaltKey, "") ?: ""
        // The old and new keys are the same text, so the entry keeps its name and only the current
        // user's map is moved.
        val myKey = "food_salt_tooltip_map_${getCurrentUserId()}"

        if (oldSaltMapJson.isNotEmpty() && getString(myKey).isEmpty()) {
            setString(myKey, oldSaltMapJson)
            oldPrefs.edit().remove(oldSaltKey).apply()
        }

        val oldAiLibKey = "is_show_food_ai_photo_library_tooltip_${getCurrentUserId()}"
        // 迁移 AI 照片库提示
        if (oldPrefs.contains(oldAiLibKey) && !getPreferences().contains(oldAiLibKey)) {
            // Checking contains on both sides lets a stored false move across; comparing the value
            // against the default true could not tell it from a missing key.
            setBoolean(oldAiLibKey, oldPrefs.getBoolean(oldAiLibKey, true))
            oldPrefs.edit().remove(oldAiLibKey).apply()
        }
    }

    // --- Tab ---
    fun setLastFoodTab(value: String) {
        setString("last_food_tab", value)
    }
    fun getLastFoodTab(): String = getString("last_food_tab", "")

    // --- Search Region ---
    fun setSearchRegion(value: String) {
        setString("food_search_region", value)
    }
    fun getSearchRegion(): String = getString("food_search_region", "")

    // --- Search Keywords ---
    fun setSearchKeywords(value: List<String>) {
        val json = gson.toJson(value)
        setString("food_search_keywords", json)
    }

    fun getSearchKeywords(): List<String> {
        val keywordsJson = getString("food_search_keywords", "")
        if (keywordsJson.isEmpty()) return emptyList()
        // Unlike BasePreferences.getList, this parse has no expected-key check or reset, so
        // malformed stored JSON throws to the caller.
        return gson.fromJson<List<String>>(keywordsJson, KeywordListToken().type)!!
    }

    // --- Salt Tooltip Map ---
    fun setSaltTooltipMap(value: HashMap<Long, Boolean>) {
        val key = "food_salt_tooltip_map_${getCurrentUserId()}"
        val json = gson.toJson(value)
        setString(key, json)
    }

    fun getSaltTooltipMap(): HashMap<Long, Boolean> {
        val key = "food_salt_tooltip_map_${getCurrentUserId()}"
        val json = getString(key, "")
        if (json.isEmpty()) return hashMapOf()
        return gson.fromJson<HashMap<Long, Boolean>>(json, SaltTooltipMapToken().type)!!
    }

    // --- AI Photo Tooltip ---
    fun setShowAiPhotoLibraryTooltip(isShow: Boolean) {
        setBoolean("is_show_food_ai_photo_library_tooltip_${getCurrentUserId()}", isShow)
    }
    /**
     * Defaults to true, so the tooltip shows for a user until it is set to false.
     */
    fun isShowAiPhotoLibraryTooltip(): Boolean =
        getBoolean("is_show_food_ai_photo_library_tooltip_${getCurrentUserId()}", true)

    // --- Clear State Helper ---
    fun clearSearchState() {
        removeKey("last_food_tab")
        removeKey("food_search_region")
        removeKey("food_search_keywords")
    }
}
