/*
 * Stores auth keys and tickets in one preferences file, putting each identifier in the key name.
 * User auth keys are keyed by the current AccountManager user id, so saving and reading must see
 * the same id. Tickets are looked up by key prefix.
 */
package app.prefs

import user.account.AccountManager
import android.content.Context

class TicketStore(context: Context) : BasePreferences(context, "com.evvezo.android.h2syncapp") {

    fun saveAuthKey(authKey: String) {
        setString(
            "User_AuthKey_" + AccountManager.getInstance().userId, authKey
        )
    }

    val authKey: String?
        get() = findKeyWithPrefix("AuthKey_")

    fun removePreTicket(preTicketNum: String) {
        removeKey("PRE_Ticket_" + preTicketNum)
    }

    fun savePreTicket(preTicketNum: String) {
        // The ticket number lives in the key and the value is a fixed marker; savePreTicket("7")
        // writes PRE_Ticket_7, which preTicket then reports as "7".
        setString("PRE_Ticket_" + preTicketNum, "PreTicketNum")
    }

    fun listAuthKeys(): List<String> {
        val prefList = getPreferences().all.keys
        val authKeyList = mutableListOf<String>()
        for (key in prefList) {
            // This uses contains, not a prefix test, so User_AuthKey_42 is listed too, and the
            // result holds key names rather than values.
            if (key.contains("AuthKey_")) {
                authKeyList.add(key)
            }
        }
        return authKeyList
    }

    fun clearUserAuthKeys() {
        val prefList = getPreferences().all.keys
        // Keys are gathered first and removed afterwards, so no removal happens while the key set
        // is being iterated.
        val authKeyList = mutableListOf<String>()
        for (key in prefList) {
            if (key.contains("User_AuthKey_")) {
                authKeyList.add(key)
            }
        }
        for (key in authKeyList) {
            removeKey(key)
        }
    }

    fun clearPreTickets() {
        var preTicket = preTicket
        while (preTicket != null) {
            removePreTicket(preTicket)
            preTicket = this.preTicket
        }
    }

    fun clearFileTickets() {
        var fileTicket = fileTicket
        while (fileTicket != null) {
            removeKey(fileTicket)
            fileTicket = this.fileTicket
        }
    }

    fun getUserAuthKey(): String? {
        return getString("User_AuthKey_" + AccountManager.getInstance().userId).takeIf { it.isNotEmpty() }
    }

    val fileTicket: String? get() = findKeyWithPrefix("File_Ticket_")

    val preTicket: String? get() = findKeyWithPrefix("PRE_Ticket_")?.removePrefix("PRE_Ticket_")

    val hasPreTicket get() = hasKeyContaining("PRE_Ticket_")

    val hasFileTicket get() = hasKeyContaining("File_Ticket_")

    companion object
}
