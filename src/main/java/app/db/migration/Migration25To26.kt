/*
 * Moves the schema from version 25 to 26 by adding INSULIN_INJECTOR_ID, defaulting to -1, to
 * USER_METER_RECORD, and MOUNTING_ID_CHANGED_INFO_RECORD_ID to DIARY_RECORD, through H2Migration's
 * alterTable builder.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration25To26 : H2Migration() {
	override val startVersion = 25
	override val endVersion = 26

	private fun addInjectorIdColumn(it: H2Migration.AlterTableBuilder) {
		it.addColumn("INSULIN_INJECTOR_ID", "INTEGER", "DEFAULT(-1)")
	}

	private fun addMountingIdColumn(it: H2Migration.AlterTableBuilder) {
		it.addColumn("MOUNTING_ID_CHANGED_INFO_RECORD_ID", "INTEGER")
	}

	override fun migrate(db: SupportSQLiteDatabase) {
		alterTable(db, "USER_METER_RECORD", this::addInjectorIdColumn)
		alterTable(db, "DIARY_RECORD", this::addMountingIdColumn)
	}
}
