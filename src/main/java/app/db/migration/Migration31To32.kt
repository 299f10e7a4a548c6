/*
 * Adds a MOSHI_CAMPAIGN_ID column of type INTEGER to MESSAGE_RECORD, from version 31 to 32, and
 * passes no constraint or default to the builder.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration31To32 : H2Migration() {
    override val startVersion: Int = 31
    override val endVersion: Int = 32

    private fun addMoshiCampaignIdColumn(builder: AlterTableBuilder) {
        builder.addColumn("MOSHI_CAMPAIGN_ID", "INTEGER")
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        alterTable(database, "MESSAGE_RECORD") {
            addMoshiCampaignIdColumn(this)
        }
    }
}
