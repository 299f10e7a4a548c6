/*
 * Copies the program, program task, lab data and meal analysis report tables into Room for the
 * 48-to-49 step, after first calling attachRoomDatabase. Each copy is checked by row count and
 * then by first row, and failures are caught per table and handed to Crashlytics.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.analytics2.getCrashlytics

/**
 * 指定テーブルをRoomへ移行し、行数と先頭行を比較する
 */
class Migration48To49(private val migrateToRoomHelper: RoomMigrationHelper) : H2Migration() {
  override val startVersion = 48
  override val endVersion = 49

  override fun migrate(database: SupportSQLiteDatabase) {
    try {
      migrateToRoomHelper.attachRoomDatabase(database)
    } catch (e: Exception) {
      val messages = arrayOf<String>()
      // When getCrashlytics() yields null, the caught exception is dropped and leaves no other
      // trace.
      getCrashlytics()?.let { crashlytics ->
        messages.forEach { message -> crashlytics.log(message) }
        crashlytics.recordException(e)
      }
    }

    listOf(
      "PROGRAM_RECORD",
      "PROGRAM_TASK_RECORD",
      "LAB_DATA_RECORD",
      "MEAL_ANALYSIS_REPORT_RECORD",
    ).forEach {
      // Copy comes before both comparisons, since the checks read the copied rows.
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
