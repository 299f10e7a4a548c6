/*
 * Adds a text creation time and an integer id to CGMENTRY_RECORD, and a THUMBNAIL column to
 * PROGRAM_TASK_RECORD, for version 44 to 45.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration44To45 : H2Migration() {
    override val startVersion: Int = 44
    override val endVersion: Int = 45

    private fun addCgmEntryRecordIdColumns(builder: AlterTableBuilder) {
        builder.addColumn("CGM_ENTRY_RECORD_CREATED_AT_STRING", "TEXT")
        builder.addColumn("CGM_ENTRY_RECORD_ID", "INTEGER")
    }

    private fun addProgramTaskThumbnailColumn(builder: AlterTableBuilder) {
        // NOT NULL needs the '' default so that rows already in the table get a value.
        builder.addColumn("THUMBNAIL", "TEXT", "NOT NULL DEFAULT ''")
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        alterTable(database, "CGMENTRY_RECORD") {
            addCgmEntryRecordIdColumns(this)
        }
        alterTable(database, "PROGRAM_TASK_RECORD") {
            addProgramTaskThumbnailColumn(this)
        }
    }
}
