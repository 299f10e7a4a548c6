/*
 * Opens the SQLCipher-encrypted legacy database once, so that its callback runs the schema check
 * or migration, and removes the older plain database in the background. migrate builds the helper
 * through createOpenHelper. On a "file is not a database" error it runs CipherMigrator and
 * retries. On any other failure of the first attempt it calls recoverFromFailedMigration, which
 * wipes the database and stored state before retrying. The isRecursive flag allows a single retry;
 * a failing retry rethrows to the caller.
 */
package app.database

import android.content.Context
import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.h2.receiver.AppUpgradedReceiver
import app.analytics2.AppLogger
import app.analytics2.recordException
import app.crypto.keystore.KeyStoreController
import app.prefs.getDeviceStore
import app.prefs.getSettingsStore
import diary.convert.MealPeriodUtils
import preferences.accountPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

object DatabaseManager {

	/** The legacy greenDAO database, encrypted with SQLCipher. */
	private const val DB_NAME = "h2-encrypted-db"

	/** The older plain database, no longer used. */
	private const val DB_DEPRECATED = "h2-db"

	/** The schema version the legacy migrations end at (Migration53To54). */
	private const val DATABASE_V4_VERSION = 54

	/**
	 * The passphrase comes from KeyStoreController, keyed by the database name, and is handed to
	 * the factory as UTF-8 bytes; the callback receives version 54 as the target.
	 */
	private fun createOpenHelper(context: Context): SupportSQLiteOpenHelper {
		// The database is encrypted using SQLCipher.
		val passphrase = KeyStoreController(context).getPublicKeyBase64Suffix(DB_NAME)
		val passphraseBytes = passphrase.toByteArray(Charsets.UTF_8)

		val callback = CipherDatabaseCallback(context, DATABASE_V4_VERSION)

		val configuration = SupportSQLiteOpenHelper.Configuration
			.builder(context)
			.name(DB_NAME)
			.callback(callback)
			.build()

		return SupportOpenHelperFactory(passphraseBytes).create(configuration)
	}

	/**
	 * The deletion runs on its own IO scope and migrate does not wait for it, so it may finish
	 * after migrate returns.
	 */
	private fun launchDeleteDeprecatedDatabase(context: Context) {
		// h2-db is deprecated and is no longer used.
		CoroutineScope(Dispatchers.IO).launch {
			val databaseFile = context.getDatabasePath(DB_DEPRECATED)
			// Delete the old database file if it exists
			if (databaseFile?.exists() == true) {
				context.deleteDatabase(DB_DEPRECATED)

				AppLogger.debug("DatabaseManager", "Deleted deprecated database: $DB_DEPRECATED")
			}
		}
	}

	/**
	 * Deletes the encrypted file and clears the migrated version and account preferences. It also
	 * writes a fresh timestamp and sets upgradeHandled before the retry. Because the retry passes
	 * isRecursive = true, a second failure is thrown instead of looping.
	 */
	private fun recoverFromFailedMigration(context: Context) {
		AppLogger.warn(
			tag = "DatabaseManager",
			message = "Migration failed, clearing legacy database and retrying"
		)
		context.deleteDatabase(DB_NAME)

		// Clear the stored migration state
		context.getSettingsStore().setMigratedVersion(null)
		context.accountPreferences().clearAll()

		context.getDeviceStore().setTimestamp(MealPeriodUtils.currentTimestamp())
		AppUpgradedReceiver.upgradeHandled = true

		// Retry migration
		migrate(context, isRecursive = true)
	}

	/**
	 * Checks only that the file exists; it neither opens nor decrypts it.
	 */
	fun hasDatabase(context: Context): Boolean {
		val databaseFile = context.getDatabasePath(DB_NAME)
		return databaseFile?.exists() == true
	}

	fun migrate(context: Context, isRecursive: Boolean = false) {
		launchDeleteDeprecatedDatabase(context)

		try {
			// Creating the helper does not touch the file; only reading writableDatabase opens it
			// and triggers the callback.
			val openHelper = createOpenHelper(context)

			// Open the database to trigger the schema check/migration
			val database = openHelper.writableDatabase

			// Only the side effect of opening is needed, so the handle is closed right away.
			if (database.isOpen) {
				database.close()
			}

			AppLogger.debug(
				tag = "DatabaseManager",
				message = "Legacy database schema check/migration completed (Target: v${DATABASE_V4_VERSION})"
			)

		} catch (e: Exception) {
			// The cipher migration is tried only on the first attempt, and only for this specific
			// SQLiteException message.
			if (!isRecursive && e.isNotADatabaseError()) {
				AppLogger.debug(
					tag = "DatabaseManager",
					message = "Caught SQLiteException, migrating cipher to v4"
				)

				try {
					CipherMigrator(context).migrate(DB_NAME, DATABASE_V4_VERSION)
					// If either the cipher migration or this retry throws, e2 catches it and
					// records it. Flow then continues to the outer logging and recovery below.
					migrate(context, isRecursive = true)
					return
				} catch (e2: Exception) {
					e2.recordException("SQLCipherMigrator failed")
				}
			}

			e.recordException("Database migration failed, isRecursive: $isRecursive")

			// On a retry the error is rethrown, which stops any further recovery.
			if (isRecursive) {
				throw e
			}

			recoverFromFailedMigration(context)
		}
	}

	/**
	 * The match depends on the message text (case-insensitive) and not on an error code.
	 */
	private fun Exception.isNotADatabaseError(): Boolean {
		return this is SQLiteException
			&& message?.contains("file is not a database", ignoreCase = true) == true
	}
}
