/*
 * Opens a named database once through EncryptedDatabaseHelper, which is given a key-store-derived
 * byte value, and closes it at once. Any exception in that sequence is reported to Crashlytics
 * when it is available, rather than thrown.
 */
package app.database

import android.content.Context
import app.analytics2.AppLogger
import app.analytics2.getCrashlytics
import app.crypto.keystore.KeyStoreController

/**
 * Migrates a database to SQLCipher
 */
class CipherMigrator(private val context: Context) {

    private val tag = "SQLCipherMigrator"

    fun migrate(dbName: String, sqlVersion: Int) {
        AppLogger.debug(tag, "Start migrate")
        try {
            // Kotlin's toByteArray encodes the string from KeyStoreController as UTF-8.
            val pBytes = KeyStoreController(context).getPublicKeyBase64Suffix(dbName).toByteArray()
            val database = EncryptedDatabaseHelper(context, dbName, sqlVersion, pBytes).getVersionedDatabase()
            database.close()
        } catch (e: Exception) {
            val keys = arrayOf<String>()
            getCrashlytics()?.run {
                keys.forEach { k -> log(k) }
                recordException(e)
            }
        }
        AppLogger.debug(tag, "migrate finished")
    }
}
