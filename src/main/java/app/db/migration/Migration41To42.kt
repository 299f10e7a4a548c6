/*
 * Adds three chart columns to MESSAGE_RECORD for version 41 to 42: a schema version, a minimum app
 * version and the chart data, all declared STRING.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration41To42 : H2Migration() {
    override val startVersion: Int = 41
    override val endVersion: Int = 42

    private fun addChartColumns(builder: AlterTableBuilder) {
        builder.addColumn("CHART_SCHEMA_VERSION", "STRING")
        builder.addColumn("CHART_MIN_APP_VERSION", "STRING")
        builder.addColumn("CHART_DATA", "STRING")
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        alterTable(database, "MESSAGE_RECORD") {
            addChartColumns(this)
        }
    }
}
