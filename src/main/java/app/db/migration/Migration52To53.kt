/*
 * Copies the titration plan table and the three diary tables into Room for the 52-to-53 step.
 * attachRoomDatabase runs first. Each table then goes through copy, row-count check and first-row
 * check. Per-table try blocks keep one failure from stopping the rest, and every caught Exception
 * is sent to Crashlytics when one is available.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.analytics2.getCrashlytics

/**
 * 指定テーブルをRoomへ移行し、行数と先頭行を比較する
 */
class Migration52To53(private val migrateToRoomHelper: RoomMigrationHelper) : H2Migration() {
  override val startVersion = 52
  override val endVersion = 53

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

    // Tables are handled strictly in list order, one at a time.
    listOf(
      "TITRATION_PLAN_RECORD",
      "DIARY_RECORD",
      "DIARY_PHOTO_RECORD",
      "DIARY_BATCH_RECORD",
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
