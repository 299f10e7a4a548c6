/*
 * Room DAO for LAB_DATA_RECORD rows that lists diagnosis dates, reads records, and saves or
 * deletes them. Queries tied to one lab test are built as raw SQL at run time, using the test's
 * code as a column name, and passed to the @RawQuery methods getDatesByRawQuery and
 * getRecordsByRawQuery inside a transaction. Date results go through the aliased converter from
 * app.converters, while date parameters go through this package's DateConverter.
 */
package app.labdata

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.RoomRawQuery
import androidx.room.Transaction
import androidx.room.TypeConverters
import androidx.room.Upsert
import app.converters.DateConverter as TimestampConverters
import lab.test.LabTest
import velsavel.LabDataRecord
import java.util.Date

@Dao
interface LabDataDao {
    // Lab Test data

    // The lab test's column name is spliced into the raw query
    @Transaction
    @TypeConverters(TimestampConverters::class)
    suspend fun getLabTestDates(labTest: LabTest): List<Date> =
        getDatesByRawQuery(
            RoomRawQuery(" SELECT DISTINCT DIAGNOSED_AT FROM LAB_DATA_RECORD WHERE ${labTest.code} IS NOT NULL")
        )

    /**
     * Returns each distinct DIAGNOSED_AT value across all records, no matter which lab test
     * columns are filled.
     */
    @Query("SELECT DISTINCT DIAGNOSED_AT FROM LAB_DATA_RECORD")
    @TypeConverters(TimestampConverters::class)
    suspend fun getAllDates(): List<Date>

    /**
     * Runs the query built by getLabTestDates and maps each result row to a Date through
     * TimestampConverters.
     */
    @RawQuery
    @TypeConverters(TimestampConverters::class)
    suspend fun getDatesByRawQuery(query: RoomRawQuery): List<Date>

    // Selects only the lab test's column besides the common ones
    @Transaction
    suspend fun getSpecificLabDataList(labTest: LabTest): List<LabDataRecord> {
        // labTest.code is placed in both the SELECT list and the WHERE clause, so it must name an
        // existing LAB_DATA_RECORD column or the query fails.
        val column = labTest.code
        return getRecordsByRawQuery(RoomRawQuery("""
                SELECT _id, DIAGNOSED_AT, SOURCE_ID, CLINIC_NAME, UPDATED_AT, $column FROM LAB_DATA_RECORD
                WHERE $column IS NOT NULL
            """.trimIndent())
        )
    }

    /**
     * Runs the query built by getSpecificLabDataList and maps each row to a LabDataRecord.
     */
    @RawQuery
    @TypeConverters(TimestampConverters::class)
    suspend fun getRecordsByRawQuery(query: RoomRawQuery): List<LabDataRecord>

    // Lab Test data record

    @Upsert
    suspend fun saveOrUpdate(labDataRecords: List<LabDataRecord>)

    /**
     * Room matches the given records to rows by primary key; records with no matching row are
     * skipped.
     */
    @Delete
    suspend fun delete(labDataRecords: List<LabDataRecord>)

    /**
     * Returns the single most recently created record whose SOURCE_ID is 2, 3 or 4, skipping rows
     * with no CREATED_AT; returns null when no row qualifies.
     */
    @Query(
        """SELECT * FROM LAB_DATA_RECORD 
        WHERE CREATED_AT IS NOT NULL AND 
        (SOURCE_ID = 2 OR SOURCE_ID = 3 OR SOURCE_ID = 4)
        ORDER BY CREATED_AT DESC LIMIT 1
        """
    )
    suspend fun getLatestRecord(): LabDataRecord?

    @Query("SELECT * FROM LAB_DATA_RECORD WHERE DIAGNOSED_AT = :date")
    @TypeConverters(DateConverter::class)
    suspend fun getRecordsByDate(date: Date): List<LabDataRecord>

    /**
     * The unaliased DateConverter here is this package's, so :date is bound as its start-of-day
     * milliseconds, both here and in getRecordsByDate. This query also requires SOURCE_ID 1 and
     * keeps at most one row, returning null when nothing matches.
     */
    @Query("SELECT * FROM LAB_DATA_RECORD WHERE DIAGNOSED_AT = :date AND SOURCE_ID = 1 LIMIT 1")
    @TypeConverters(DateConverter::class)
    suspend fun getRecordByDate(date: Date): LabDataRecord?

}
