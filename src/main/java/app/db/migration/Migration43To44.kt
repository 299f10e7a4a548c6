/*
 * Deletes every message row when moving from version 43 to 44 if any stored message has the chart
 * attribute. For a logged-out account it also sets the shouldFetchRecentMessage preference.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import preferences.AccountPreferences
import user.account.AccountManager

class Migration43To44(
    private val accountManager: AccountManager,
    private val accountPreferences: AccountPreferences,
) : H2Migration() {
    override val startVersion: Int = 43
    override val endVersion: Int = 44

    // Clears all messages when any stored message still has the attribute "chart".
    override fun migrate(database: SupportSQLiteDatabase) {
        // EXISTS yields one row holding 0 or 1. If the cursor is empty, moveToFirst returns false,
        // and use closes the cursor either way.
        val hasChartMessages = database.query(
            "SELECT EXISTS(SELECT 1 FROM MESSAGE_RECORD WHERE ATTRIBUTE = ?)",
            arrayOf("chart"),
        ).use { cursor ->
            cursor.moveToFirst() && cursor.getInt(0) == 1
        }

        if (hasChartMessages) {
            database.execSQL("DELETE FROM MESSAGE_RECORD")
            if (accountManager.isLoggedOut()) {
                accountPreferences.shouldFetchRecentMessage = true
            }
        }
    }
}
