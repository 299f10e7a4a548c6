/*
 * Adds columns to four tables for version 40 to 41, with one alterTable call per table, each
 * filled by its own helper. The new columns are CGM entry timestamp and source, partner clinic
 * join and subscription fields, message reply fields, and a program clinic id. The tables are
 * independent, so the calls can run in any order, but each table must already exist.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration40To41 : H2Migration() {
    override val startVersion: Int = 40
    override val endVersion: Int = 41

    private fun addCgmEntryRecordColumns(builder: AlterTableBuilder) {
        // Both columns are NOT NULL, so each carries a default of 0 or ''. SQLite rejects adding a
        // NOT NULL column without a non-null default.
        builder.addColumn("CGM_ENTRY_RECORD_CREATED_AT", "LONG", "DEFAULT(0) NOT NULL")
        builder.addColumn("SOURCE", "STRING", "DEFAULT('') NOT NULL")
    }

    private fun addPartnerClinicColumns(builder: AlterTableBuilder) {
        builder.addColumn("JOINED_AT", "STRING")
        builder.addColumn("PENDING_SUBSCRIPTION", "STRING")
        builder.addColumn("ACTIVE_SUBSCRIPTION", "STRING")
    }

    private fun addMessageReplyColumns(builder: AlterTableBuilder) {
        builder.addColumn("REPLY_TO_MESSAGE_ID", "LONG")
        builder.addColumn("REPLY_MESSAGE", "STRING")
    }

    private fun addClinicIdColumn(builder: AlterTableBuilder) {
        builder.addColumn("CLINIC_ID", "LONG")
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        alterTable(database, "CGMENTRY_RECORD") {
            addCgmEntryRecordColumns(this)
        }
        alterTable(database, "PARTNER_CLINIC_RECORD") {
            addPartnerClinicColumns(this)
        }
        alterTable(database, "MESSAGE_RECORD") {
            addMessageReplyColumns(this)
        }
        alterTable(database, "PROGRAM_RECORD") {
            addClinicIdColumn(this)
        }
    }
}
