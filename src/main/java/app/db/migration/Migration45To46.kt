/*
 * Copies three tables into an attached Room database for version 45 to 46. It first deletes the
 * h2-room-db-canary database, then attaches and copies all three tables. Only after every copy
 * does it check the row counts and first rows of each table. Any Exception in these steps is
 * recorded and swallowed, so migrate still returns normally and the version moves to 46 even when
 * the copy fails partway.
 */
package app.db.migration

import android.content.Context
import app.analytics2.recordException
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration45To46(
    private val context: Context,
    private val migrateToRoomHelper: RoomMigrationHelper,
) : H2Migration() {
    override val startVersion: Int = 45
    override val endVersion: Int = 46

    override fun migrate(database: SupportSQLiteDatabase) {
        context.deleteDatabase("h2-room-db-canary")

        try {
            migrateToRoomHelper.attachRoomDatabase(database)

            // Copy the tables into the Room database
            migrateToRoomHelper.copyTable(database, "WEARABLE_RECORD")
            migrateToRoomHelper.copyTable(database, "CGMENTRY_RECORD")
            migrateToRoomHelper.copyTable(database, "DATE_WITH_DATA_RECORD")

            // Compare the number of rows and some of the data for sanity check
            migrateToRoomHelper.compareRowCounts(database, "WEARABLE_RECORD")
            migrateToRoomHelper.compareRowCounts(database, "CGMENTRY_RECORD")
            migrateToRoomHelper.compareRowCounts(database, "DATE_WITH_DATA_RECORD")

            migrateToRoomHelper.compareFirstRows(database, "WEARABLE_RECORD")
            migrateToRoomHelper.compareFirstRows(database, "CGMENTRY_RECORD")
            migrateToRoomHelper.compareFirstRows(database, "DATE_WITH_DATA_RECORD")
        } catch (t: Exception) {
            t.recordException()
        }
    }
}
