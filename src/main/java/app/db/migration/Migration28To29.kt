/*
 * Removes the A1C_RECORD table from version 28 to 29, and execSQL throws if that table is absent.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration28To29 : H2Migration() {
    override val startVersion: Int = 28
    override val endVersion: Int = 29

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE A1C_RECORD")
    }
}
