package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.analytics2.AppLogger
import app.analytics2.getCrashlytics

abstract class H2Migration {

    /**
     * Applies the migration to the provided database.
     *
     * @param database provided db to be migrated.
     */
    abstract fun migrate(database: SupportSQLiteDatabase)

    /**
     * @return the starting version of Room DB on which the migration can be applied.
     */
    abstract val startVersion: Int

    /**
     * @return the end version of Migration. This is the version that will be applied to the RoomDB once
     * the migration is successful.
     */
    abstract val endVersion: Int

    /**
     * Ensures that the current DB version is suitable for this Migration.
     */
    private fun checkVersion(currentVersion: Int) {
        // Versions below 25 are rejected before the start-version check, whatever this migration's
        // range.
        val lowestSupportedVersion = 25
        if (currentVersion < lowestSupportedVersion) {
            throw IllegalArgumentException("Lowest supported schema version is $lowestSupportedVersion, unable to prepare for migration from version: $currentVersion.")
        }
        // The database must be exactly at startVersion, and startVersion must be below endVersion.
        // For example, Migration39To40 throws for 38 or 41.
        if (currentVersion != startVersion || currentVersion >= endVersion) {
            throw IllegalArgumentException("Unable to apply migration as Version: $currentVersion is not suitable for this Migration.")
        }
    }

    /**
     * Runs alter table operations on the given table.
     *
     * @param database database on which the migration is applied.
     * @param tableName Table name where the change has to apply.
     * @param block alter table job block.
     */
    fun alterTable(database: SupportSQLiteDatabase, tableName: String, block: AlterTableBuilder.() -> Unit) {
        AlterTableBuilder(database, tableName).run(block)
    }

    /**
     * Helper class to write alter table operations
     * @param database database on which the migration is applied.
     * @param tableName Table name where the change has to apply.
     */
    inner class AlterTableBuilder(private val database: SupportSQLiteDatabase, private val tableName: String) {

        /**
         * Adds a column to the table. Failures, such as an already existing column, are logged and ignored.
         *
         * @param column Name with which column has to be added
         * @param type Type of column
         * @param constraints any constraints to be added to new column.
         */
        fun addColumn(column: String, type: String, constraints: String = "") {
            // Each column is tried on its own, so an existing column does not stop later addColumn
            // calls and a re-run stays harmless.
            try {
                // With "NOT NULL" this yields "... ADD COLUMN `X` LONG NOT NULL". Empty
                // constraints leave no trailing space.
                val constraintsDisplay: String = if (constraints.isNotEmpty()) " $constraints" else ""
                val executedQuery: String = "ALTER TABLE $tableName ADD COLUMN `$column` $type$constraintsDisplay"
                database.execSQL(executedQuery)
                AppLogger.debug(logTag, "Added column $column to $tableName with SQL: $executedQuery")
            } catch (exception: Exception) {
                AppLogger.debug(logTag, "Column $column already exists in $tableName or failed. Ignored. Error: ${exception.message}")
            }

        }

    }

    /**
     * Triggers the migration operation for the database for the provided start version.
     *
     * @param database database to be upgraded.
     * @param currentVersion current version of the database being migrated
     *
     * @return the end version and whether the migration failed.
     */
    fun runMigration(database: SupportSQLiteDatabase, currentVersion: Int): Pair<Int, Boolean> {

        // A version mismatch throws IllegalArgumentException outside the try below, so it
        // propagates instead of being reported as a failed migration.
        checkVersion(currentVersion)

        AppLogger.info(logTag, "Migrating database from version $startVersion to $endVersion")
        var migrationFailed = false
        // Errors from migrate are caught and turned into the returned flag. endVersion is returned
        // even on failure, so callers must check the flag.
        try {
            migrate(database)
            AppLogger.info(logTag, "Successfully migrated database to version $endVersion")
        } catch (exception: Exception) {
            // With no crash reporter available, the failure is only printed to the stack trace.
            getCrashlytics()?.let { crashlytics ->
                crashlytics.log("Migration from version $startVersion to $endVersion failed: ${exception.message}")
                crashlytics.recordException(exception)
            }
            exception.printStackTrace()
            migrationFailed = true
        }

        return Pair(endVersion, migrationFailed)
    }

    /**
     * Drops the table with the provided name if it exists.
     *
     * @param database which has to be used.
     * @param tableName Name of the table to be dropped.
     */
    fun dropTable(database: SupportSQLiteDatabase, tableName: String) {
        database.execSQL("DROP TABLE IF EXISTS $tableName")
    }

    companion object {
        private const val logTag: String = "H2Migration"
    }
}
