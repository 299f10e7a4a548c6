/*
 * Copies MEDICINE_RECORD and PRESCRIPTION_RECORD into Room for the 53-to-54 step.
 * attachRoomDatabase runs before either copy. Each table is copied, then compared by row count,
 * then by first row, and an Exception at any stage is caught and reported through Crashlytics.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.analytics2.getCrashlytics

/**
 * 指定テーブルをRoomへ移行し、行数と先頭行を比較する
 */
class Migration53To54(private val migrateToRoomHelper: RoomMigrationHelper) : H2Migration() {
  override val startVersion = 53
  override val endVersion = 54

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

    listOf(
      "MEDICINE_RECORD",
      "PRESCRIPTION_RECORD",
    ).forEach {
      // A failure on MEDICINE_RECORD still lets PRESCRIPTION_RECORD be copied and checked.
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
