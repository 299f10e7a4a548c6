/*
 * Takes the database schema from version 39 to 40 by adding two non-null columns to
 * CGMENTRY_RECORD.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration39To40 : H2Migration() {

    override val startVersion: Int = 39
    override val endVersion: Int = 40

    override fun migrate(database: SupportSQLiteDatabase) {

        /**
         * Adds the created-at and source columns to the CGMENTRY_RECORD table.
         */
        alterTable(database, tableName = "CGMENTRY_RECORD") {
            // The defaults let existing rows meet NOT NULL. If a column cannot be added, the
            // failure is only logged.
            addColumn("CGM_ENTRY_RECORD_CREATED_AT", "LONG", "DEFAULT(0) NOT NULL")
            addColumn("SOURCE", "STRING", "DEFAULT('') NOT NULL")
        }
    }
}
