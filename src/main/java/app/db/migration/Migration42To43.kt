/*
 * Adds DEFAULT_SERVING to FOOD_RECORD for version 42 to 43. The DEFAULT 1 clause gives a value of
 * 1 to every row that leaves the column out.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration42To43 : H2Migration() {
    override val startVersion: Int = 42
    override val endVersion: Int = 43

    private fun addDefaultServingColumn(builder: AlterTableBuilder) {
        builder.addColumn("DEFAULT_SERVING", "REAL", "DEFAULT 1")
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        alterTable(database, "FOOD_RECORD") {
            addDefaultServingColumn(this)
        }
    }
}
