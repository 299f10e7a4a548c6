/*
 * Copies five device, meter, mounting id, exercise and food tables into Room for the 51-to-52
 * step. attachRoomDatabase is called once, and then each table is copied, compared by row count
 * and compared by first row. A failure anywhere is caught and handed to Crashlytics, so the
 * migration always goes on to the next table.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.analytics2.getCrashlytics

/**
 * 指定テーブルをRoomへ移行し、行数と先頭行を比較する
 */
class Migration51To52(private val migrateToRoomHelper: RoomMigrationHelper) : H2Migration() {
  override val startVersion = 51
  override val endVersion = 52

  override fun migrate(database: SupportSQLiteDatabase) {
    try {
      // Even if attach throws, the loop below still runs its copies and checks.
      migrateToRoomHelper.attachRoomDatabase(database)
    } catch (e: Exception) {
      val messages = arrayOf<String>()
      getCrashlytics()?.let { crashlytics ->
        messages.forEach { message -> crashlytics.log(message) }
        crashlytics.recordException(e)
      }
    }

    listOf(
      "MAINTAIN_CONNECT_DEVICE_RECORD",
      "USER_METER_RECORD",
      "MOUNTING_ID_CHANGED_INFO_RECORD",
      "EXERCISE_RECORD",
      "FOOD_RECORD",
    ).forEach {
      // If copyTable throws, both comparisons for that table are skipped.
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
