/*
 * Lets the migration chain pass from version 33 to 34 with no table change.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration33To34 : H2Migration() {
    override val startVersion: Int = 33
    override val endVersion: Int = 34

    // Only bumps the schema version.
    override fun migrate(database: SupportSQLiteDatabase) {}
}
