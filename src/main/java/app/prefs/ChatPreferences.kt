/*
 * Keeps a set of mark-all-read retry entries and a sticker-guide flag in the "H2_Chat" store. Each
 * retry entry is the string "partnerId_type", and the whole set is saved as one Gson JSON array
 * under a single key. Every add or remove reads the full set, changes a mutable copy and writes
 * the whole array back. A stored value that fails to parse is deleted and read as an empty set.
 */
package app.prefs

import android.content.Context
import com.google.gson.reflect.TypeToken

/**
 * 聊天偏好存储
 * 管理标记已读重试队列
 */
class ChatPreferences(context: Context) : BasePreferences(context, "H2_Chat") {

    fun addRetryId(partnerId: Long, type: String) {
        // For partnerId 42 and type "chat" the entry is "42_chat"; adding an entry that is already
        // there leaves the set unchanged, but the array is still written again.
        updateRetryIds { add(retryKey(partnerId, type)) }
    }

    fun clearRetryIds() {
        removeKey(KEY_MARK_ALL_READ_RETRY_IDS)
    }

    fun hasRetryId(partnerId: Long, type: String): Boolean {
        return loadRetryIds().contains(retryKey(partnerId, type))
    }

    fun removeRetryId(partnerId: Long, type: String) {
        updateRetryIds { remove(retryKey(partnerId, type)) }
    }

    private fun loadRetryIds(): Set<String> {
        val json = getString(KEY_MARK_ALL_READ_RETRY_IDS)
        if (json.isEmpty()) {
            return emptySet()
        }
        return try {
            // A stored JSON literal null parses to null, so the elvis turns it into an empty set.
            gson.fromJson<Set<String>>(json, RETRY_IDS_TYPE) ?: emptySet()
        } catch (e: Exception) {
            // Dropping a value that cannot be parsed means later reads start clean instead of
            // failing on the same text again.
            removeKey(KEY_MARK_ALL_READ_RETRY_IDS)
            emptySet()
        }
    }

    private fun updateRetryIds(transform: MutableSet<String>.() -> Unit) {
        // The loaded set is read-only, so the transform runs on a mutable copy that is then saved
        // in full.
        val set = loadRetryIds().toMutableSet()
        set.transform()
        val json = gson.toJson(set)
        setString(KEY_MARK_ALL_READ_RETRY_IDS, json)
    }

    /** The sticker panel's guide shows until it has been shown once. */
    fun shouldShowStickerGuide(): Boolean = getBoolean(KEY_SHOW_STICKER_GUIDE, true)

    fun setShowStickerGuide(isShow: Boolean) = setBoolean(KEY_SHOW_STICKER_GUIDE, isShow)

    private fun retryKey(partnerId: Long, type: String): String = "${partnerId}_$type"

    companion object {
        private const val KEY_MARK_ALL_READ_RETRY_IDS = "mark_all_read_retry_ids"
        private const val KEY_SHOW_STICKER_GUIDE = "show_sticker_guide"

        private val RETRY_IDS_TYPE = object : TypeToken<Set<String>>() {}.type
    }
}
