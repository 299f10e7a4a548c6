package app.database

import android.content.Context
import android.database.sqlite.SQLiteException
import net.zetetic.database.sqlcipher.SQLiteConnection
import net.zetetic.database.sqlcipher.SQLiteDatabase
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook
import net.zetetic.database.sqlcipher.SQLiteOpenHelper

class EncryptedDatabaseHelper(
	context: Context,
	dbName: String,
	sqlVersion: Int,
	password: ByteArray?
) : SQLiteOpenHelper(
	context,
	dbName,
	password,
	null,
	sqlVersion,
	1,
	{ db, e -> handleCorruption(db, e) },
	object : SQLiteDatabaseHook {
		override fun postKey(connection: SQLiteConnection) {
			// Upgrades the file from an older SQLCipher format
			connection.executeForString("PRAGMA cipher_migrate", null, null)
		}

		override fun preKey(connection: SQLiteConnection) {
		}
	},
	false
) {

	companion object {
		private fun handleCorruption(db: SQLiteDatabase, e: SQLiteException) {}
	}

	// This starts at sqlVersion, and onUpgrade replaces it with oldVersion.
	private var currentVersion = 0

	init {
		currentVersion = sqlVersion
	}

	override fun onCreate(db: SQLiteDatabase) {
	}

	// Keeping oldVersion means getVersionedDatabase restores the file's previous version rather
	// than sqlVersion.
	override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
		currentVersion = oldVersion
	}

	fun getVersionedDatabase(): SQLiteDatabase {
		val db = writableDatabase
		// After an upgrade this writes oldVersion; without an upgrade it writes the sqlVersion
		// given at construction.
		db.execSQL("PRAGMA user_version = $currentVersion")
		return db
	}
}
