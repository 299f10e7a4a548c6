/*
 * Reads and saves step records through the Cgm DAO on the given dispatcher, IO by default. Saving
 * reuses the first stored row of each input date with the new value, deletes further rows of that
 * date, and inserts the collected list in one call at the end.
 */
package app.cgm.dao

import app.analytics2.CrashReporter
import app.files3.GsonFactory
import cgmdb.CgmDao
import com.h2.core.database.records.steps.StepsRecord
import com.h2.db.H2RoomDb
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StepsLocalDataSource(
    private val stepsDao: CgmDao = H2RoomDb.getInstance().cgmDao(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    suspend fun getHourlySteps(
        startDate: Date,
        endDate: Date
    ): List<StepsRecord> {
        return withContext(dispatcher) {
            stepsDao.getHourlySteps(startDate, endDate)
        }
    }

    suspend fun save(records: List<StepsRecord>) {
        withContext(dispatcher) {
            val filteredRecords = mutableListOf<StepsRecord>()
            records.forEach { record ->
                val date = record.date ?: return@forEach
                // Lookups see only rows stored before this call, because nothing is inserted until
                // the loop ends.
                val existRecord = stepsDao.getStepsByDate(date)
                if (existRecord.isNotEmpty()) {
                    val recordToUpdate = existRecord.first().copy(
                        value = record.value
                    )
                    filteredRecords.add(recordToUpdate)
                    // Example: three stored rows for a date and an input value of 500 give one
                    // copy of the first row with value 500, while the other two are reported and
                    // deleted here, before insertAll runs.
                    removeDuplicates(existRecord)
                } else {
                    filteredRecords.add(record)
                }
            }
            stepsDao.insertAll(filteredRecords)
        }
    }

    // Keeps the first record of a date; reports and deletes the others.
    private suspend fun removeDuplicates(existDateRecords: List<StepsRecord>) {
        if (existDateRecords.count() > 1) {
            CrashReporter.logException(
                exception = Exception(
                    "Repeated size=${existDateRecords.count()}, ${GsonFactory().buildGson().toJson(existDateRecords)}"
                )
            )
            val duplicatedRecords = existDateRecords.subList(1, existDateRecords.count())
            stepsDao.deleteRecords(duplicatedRecords)
        }
    }
}
