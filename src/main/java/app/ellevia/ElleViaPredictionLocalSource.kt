/*
 * Stores spike predictions for diary records in a local database through a DAO and serves them
 * through ElleViaRepository. Each public method first switches to the given dispatcher, which
 * defaults to IO. Records are found by the pair of diary id and diary record id through one
 * private helper. Saving turns a prediction result into a record, fetching turns it back into a
 * result, and resetting removes it.
 */
package app.ellevia

import com.h2.db.H2RoomDb
import com.h2.diary.model.data.ElleViaPredictionResult
import com.h2.diary.model.enums.ElleViaPredictionLevel
import app.meal.spike.ElleViaPredictionRecord
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import diary.repo.ElleViaRepository

class ElleViaPredictionLocalSource(
    private val dao: ElleViaPredictionDao = H2RoomDb.getInstance().elleViaPredictionDao(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ElleViaRepository {

    override suspend fun saveSpikePrediction(
        userId: Long,
        diaryId: Long,
        diaryRecordId: Long,
        result: ElleViaPredictionResult
    ): Unit = withContext(dispatcher) {
        // Any record already stored for this diary and diary record supplies its id to the new
        // record; with none, the id is 0.
        val existing = fetchPrediction(diaryId, diaryRecordId)
        // The result's range pair splits into rangeMin (first) and rangeMax (second), and the
        // level is stored as its value.
        val updated =
            ElleViaPredictionRecord(
                id = existing?.id ?: 0L,
                userId = userId,
                diaryRecordId = diaryRecordId,
                diaryId = diaryId,
                rangeMin = result.range.first,
                rangeMax = result.range.second,
                level = result.level.value
            )

        dao.insert(updated)
    }

    override suspend fun fetchSpikePrediction(
        diaryId: Long,
        diaryRecordId: Long
    ): ElleViaPredictionResult? = withContext(dispatcher) {
        val record = fetchPrediction(diaryId, diaryRecordId)
        if (record != null) {
            // A found record always gives hasResult = true, and a null bound becomes 0, so
            // rangeMin null with rangeMax 140 gives (0, 140).
            ElleViaPredictionResult(
                hasResult = true,
                range = (record.rangeMin ?: 0) to (record.rangeMax ?: 0),
                level = ElleViaPredictionLevel.fromString(record.level)
            )
        } else {
            // With no stored record the caller gets null, not an empty result.
            null
        }
    }

    override suspend fun resetSpikePrediction(diaryId: Long, diaryRecordId: Long) {
        withContext(dispatcher) {
            // With nothing stored there is nothing to delete, so the call returns without touching
            // the DAO.
            val existing = fetchPrediction(diaryId, diaryRecordId) ?: return@withContext
            dao.delete(existing)
        }
    }


    override suspend fun deleteSpikePrediction(diaryId: Long, diaryRecordId: Long) {
        withContext(dispatcher) {
            val existing = dao.findByDiaryRecordId(diaryRecordId) ?: return@withContext
            val newRecord = existing.copy(
                diaryId = diaryId,
            )
            dao.insert(newRecord)
        }
    }

    override suspend fun getPredictionCount(userId: Long): Int = withContext(dispatcher) {
        // This count is per user, while the other lookups key on diary and diary record ids.
        dao.countByUserId(userId)
    }

    /**
     * Has no dispatcher switch of its own; each caller already runs inside
     * withContext(dispatcher).
     */
    private suspend fun fetchPrediction(diaryId: Long, diaryRecordId: Long) = dao.getRecord(diaryId, diaryRecordId)
}
