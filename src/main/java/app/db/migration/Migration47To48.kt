/*
 * Copies five tables into the Room database as the 47-to-48 step. attachRoomDatabase runs first.
 * Then each table goes through copyTable, compareRowCounts and compareFirstRows in that order. Any
 * Exception is caught and handed to Crashlytics, so none escapes migrate.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.analytics2.getCrashlytics

/**
 * 指定テーブルをRoomへ移行し、行数と先頭行を比較する
 */
class Migration47To48(private val migrateToRoomHelper: RoomMigrationHelper) : H2Migration() {
  override val startVersion = 47
  override val endVersion = 48

  override fun migrate(database: SupportSQLiteDatabase) {
    try {
      // A failed attach is only recorded; the table loop below still runs.
      migrateToRoomHelper.attachRoomDatabase(database)
    } catch (e: Exception) {
      val messages = arrayOf<String>()
      getCrashlytics()?.let { crashlytics ->
        messages.forEach { message -> crashlytics.log(message) }
        crashlytics.recordException(e)
      }
    }

    listOf(
      "PARTNER_CLINIC_RECORD",
      "PARTNER_FRIEND_RECORD",
      "PROMOTION_RECORD",
      "INVITATION_RECORD",
      "HEALTH_CONNECT_MAPPING_RECORD",
    ).forEach {
      // Each table has its own try: a failure skips that table's later checks, and the next table
      // still runs.
      try {
        migrateToRoomHelper.copyTable(database, it)
        migrateToRoomHelper.compareRowCounts(database, it)
        migrateToRoomHelper.compareFirstRows(database, it)
      } catch (e: Exception) {
        val messages = arrayOf<String>()
        getCrashlytics()?.let { crashlytics ->
          messages.forEach { message -> crashlytics.log(message) }
          crashlytics.recordException(e)
        }
      }
    }
  }
}
