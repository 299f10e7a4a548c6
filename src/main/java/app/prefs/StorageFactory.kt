/*
 * Context extensions that each build a new preferences object bound to that context; go by the
 * return type rather than the function name, since getFileStore, for one, yields ChatPreferences.
 */
package app.prefs

import android.content.Context

fun Context.getAccountStore() = BeginnerPreferences(this)

fun Context.getSyncStore() = CgmSettingsPreferences(this)

fun Context.getFileStore() = ChatPreferences(this)

fun Context.getDeviceStore() = DiaryPreferences(this)

fun Context.getCacheStore() = DomainPreferences(this)

fun Context.getLegacyStore() = FoodPreferences(this)

fun Context.getSettingsStore() = AppConfig(this)

fun Context.getTicketStore() = TicketStore(this)

fun Context.getSessionStore() = ReportPreferences(this)

fun Context.getSecureStore() = AppSettings(this)

fun Context.getFilePrefsStore() = SyncPreferences(this)

fun Context.getHistoryStore() = WidgetPreferences(this)

/** The chat store under the name the chat screen opens it by. */
object StorageFactory {
    // Each call builds a fresh ChatPreferences through getFileStore, and no instance is kept
    // between calls.
    fun get(context: Context) = context.getFileStore()
}
