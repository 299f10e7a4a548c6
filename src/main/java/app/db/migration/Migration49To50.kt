/*
 * Moves MESSAGE_RECORD into Room for the 49-to-50 step. attachRoomDatabase runs first, then
 * copyTable, compareRowCounts and compareFirstRows. Each stage's Exception is caught and reported
 * through Crashlytics when one is available.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.analytics2.getCrashlytics

/**
 * 指定テーブルをRoomへ移行し、行数と先頭行を比較する
 */
class Migration49To50(private val migrateToRoomHelper: RoomMigrationHelper) : H2Migration() {
  override val startVersion = 49
  override val endVersion = 50

  override fun migrate(database: SupportSQLiteDatabase) {
    try {
      migrateToRoomHelper.attachRoomDatabase(database)
    } catch (e: Exception) {
      val messages = arrayOf<String>()
      getCrashlytics()?.let { crashlytics ->
        messages.forEach { message -> crashlytics.log(message) }
        crashlytics.recordException(e)
      }
    }

    // The one-item list keeps the same per-table loop as the other Room steps, so more tables can
    // be added by name alone.
    listOf(
      "MESSAGE_RECORD",
    ).forEach {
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
