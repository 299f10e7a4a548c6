/*
 * Copies STEPS_RECORD, SLIDE_RECORD and H2_PRODUCT_RECORD into the attached Room database for
 * version 46 to 47, and checks each table right after its copy. All steps share one try, so a
 * failure in one table skips every table after it. The exception is recorded and swallowed, so the
 * version still advances.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.analytics2.recordException

class Migration46To47(
    private val migrateToRoomHelper: RoomMigrationHelper,
) : H2Migration() {
    override val startVersion: Int = 46
    override val endVersion: Int = 47

    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            migrateToRoomHelper.attachRoomDatabase(database)

            // Copy each table into the Room database, then check the copy
            migrateToRoomHelper.copyTable(database, "STEPS_RECORD")
            migrateToRoomHelper.compareRowCounts(database, "STEPS_RECORD")
            migrateToRoomHelper.compareFirstRows(database, "STEPS_RECORD")

            migrateToRoomHelper.copyTable(database, "SLIDE_RECORD")
            migrateToRoomHelper.compareRowCounts(database, "SLIDE_RECORD")
            migrateToRoomHelper.compareFirstRows(database, "SLIDE_RECORD")

            migrateToRoomHelper.copyTable(database, "H2_PRODUCT_RECORD")
            migrateToRoomHelper.compareRowCounts(database, "H2_PRODUCT_RECORD")
            migrateToRoomHelper.compareFirstRows(database, "H2_PRODUCT_RECORD")
        } catch (t: Exception) {
            t.recordException()
        }
    }
}
