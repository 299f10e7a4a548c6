/*
 * Adds a QUOTE column of declared type STRING to MESSAGE_RECORD, from version 29 to 30, through
 * the shared alterTable builder.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration29To30 : H2Migration() {
    override val startVersion: Int = 29
    override val endVersion: Int = 30

    private fun addQuoteColumn(builder: AlterTableBuilder) {
        builder.addColumn("QUOTE", "STRING")
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        alterTable(database, "MESSAGE_RECORD") {
            addQuoteColumn(this)
        }
    }
}
