/*
 * Empties every database table except a fixed excluded set, all inside one Room transaction.
 * deleteAllTables reads table names from sqlite_master and drops the excluded ones. It then runs
 * one DELETE per remaining table through the raw-query methods that Room implements.
 */
package dbaccess

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.room.RoomRawQuery
import androidx.room.Transaction

@Dao
abstract class DeleteAllTablesDao {

    companion object {
        /**
         * The set is built once, on first access, and shared by all instances.
         */
        private val systemTableLazy: Lazy<Set<String>> = lazy {
            buildSystemTableNames()
        }

        private val systemTables: Set<String> by systemTableLazy

        // Tables that are left untouched when all tables are cleared
        private fun buildSystemTableNames(): Set<String> = setOf(
            "android_metadata",
            "room_master_table",
            "sqlite_sequence",
            "HEALTH_CONNECT_MAPPING_RECORD",
            "MEAL_ANALYSIS_REPORT_RECORD",
            "MEAL_SPIKE_PREDICTION_RECORD"
        )
    }

    /**
     * If any DELETE fails, the transaction rolls back every deletion made before it.
     */
    @Transaction
    open suspend fun deleteAllTables() {
        val query = RoomRawQuery("SELECT name FROM sqlite_master WHERE type='table'")
        val allTables = queryRawTableNames(query)
        // Names are matched exactly and case-sensitively against the excluded set.
        val tablesToDelete = allTables.filter { it !in systemTables }
        tablesToDelete.forEach { tableName ->
            executeUpdate(RoomRawQuery("DELETE FROM `$tableName`"))
        }
    }

    @RawQuery
    protected abstract suspend fun executeUpdate(query: RoomRawQuery): Int?

    @RawQuery
    protected abstract suspend fun queryRawTableNames(query: RoomRawQuery): List<String>
}
