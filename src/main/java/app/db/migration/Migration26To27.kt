/*
 * Moves from version 26 to 27 without touching the schema. It only sets isUpgradeDatabase in
 * AccountPreferences when AccountManager reports a logged-out account.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import preferences.AccountPreferences
import user.account.AccountManager

class Migration26To27(
	private val accountManager: AccountManager,
	private val accountPreferences: AccountPreferences,
) : H2Migration() {
	override val startVersion = 26
	override val endVersion = 27

	override fun migrate(db: SupportSQLiteDatabase) {
		if (accountManager.isLoggedOut()) {
			accountPreferences.isUpgradeDatabase = true
		}
	}
}
