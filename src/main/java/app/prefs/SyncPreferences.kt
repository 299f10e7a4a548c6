/*
 * Tracks auto-sync state in the "H2_Sync" store: the MAC address being synced, a user tag id, the
 * last result as Gson JSON, the remaining summary time, and a mapping from serial number to
 * mounting id. The serial numbers themselves are used as keys, so they share one key space with
 * the fixed keys. The clear methods are layered: clearing the syncing state also clears the
 * result.
 */
package app.prefs

import android.content.Context
import com.h2.sync.data.model.AutoSyncResult

/**
 * 同步偏好存储
 * 管理自动同步状态、同步结果、设备配对等
 */
class SyncPreferences(context: Context) : BasePreferences(context, "H2_Sync") {

    /**
     * Removes the result and the remaining summary millis, but keeps the MAC address and the user
     * tag id.
     */
    fun clearAutoSyncResult() {
        removeKey(_KEY_AUTO_SYNC_RESULT)
        removeKey(_KEY_AUTO_SYNC_SUMMARY_REMAINING)
    }

    fun clearAutoSyncingState() {
        removeKey(_KEY_SYNCING_MAC_ADDRESS)
        clearAutoSyncResult()
    }

    /**
     * An empty string, which is the value when nothing is stored, gives null. Storing null through
     * setAutoSyncResult writes the JSON text "null", which Gson parses back to null.
     */
    val autoSyncResult: AutoSyncResult?
        get() {
            val json = getString(_KEY_AUTO_SYNC_RESULT, "")
            return if (json.isEmpty()) {
                null
            } else {
                gson.fromJson(json, AutoSyncResult::class.java)
            }
        }

    val autoSyncingMacAddress: String
        get() = getString(_KEY_SYNCING_MAC_ADDRESS, "")

    /**
     * Defaults to 1 when no tag id has been stored.
     */
    val autoSyncingUserTagId: Int
        get() = getInt(_KEY_SYNCING_USER_TAG_ID, 1)

    /**
     * An empty serial number returns -1 without reading; an unmapped serial also returns the
     * default -1.
     */
    fun getMountingIdForSerialNumber(serialNumber: String): Int {
        return if (serialNumber.isEmpty()) {
            -1
        } else {
            getInt(serialNumber, -1)
        }
    }

    val autoSyncSummaryRemainingMillis: Long
        get() = getLong(_KEY_AUTO_SYNC_SUMMARY_REMAINING, 0)

    fun clearSerialNumberToMountingIdEntries(serialNumber: String) {
        if (serialNumber.isNotEmpty()) {
            removeKey(serialNumber)
        }
    }

    fun setAutoSyncResult(value: AutoSyncResult?) {
        val json = gson.toJson(value)
        setString(_KEY_AUTO_SYNC_RESULT, json)
    }

    fun setAutoSyncingMacAddress(value: String) {
        setString(_KEY_SYNCING_MAC_ADDRESS, value)
    }

    fun setAutoSyncingUserTagId(value: Int) {
        setInt(_KEY_SYNCING_USER_TAG_ID, value)
    }

    /**
     * Only non-negative ids are stored, so a call with -1 leaves any existing mapping unchanged.
     */
    fun setMountingIdForSerialNumber(serialNumber: String, mountingId: Int) {
        if (serialNumber.isNotEmpty() && mountingId > -1) {
            setInt(serialNumber, mountingId)
        }
    }

    fun setAutoSyncSummaryRemainingMillis(value: Long) {
        setLong(_KEY_AUTO_SYNC_SUMMARY_REMAINING, value)
    }

    companion object {
        private const val _KEY_AUTO_SYNC_RESULT = "auto_sync_result"
        private const val _KEY_AUTO_SYNC_SUMMARY_REMAINING = "auto_sync_summary_remaining_millis"
        private const val _KEY_SYNCING_MAC_ADDRESS = "auto_syncing_mac_address"
        private const val _KEY_SYNCING_USER_TAG_ID = "auto_syncing_user_tag_id"
    }
}
