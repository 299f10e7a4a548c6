package app.exercise.custom

import app.diary.enums.ActiveStatus
import app.diary.enums.ChangeAction
import app.exercise.data.CustomExerciseRepository
import app.exercise.db.ExerciseRecordDao
import com.h2.db.H2RoomDb
import com.h2.exercise.model.data.Exercise
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The defaults use the shared Room DAO and the IO dispatcher; other instances can be passed in
 * instead.
 */
class CustomExerciseLocalSource(
    private val exerciseDao: ExerciseRecordDao = H2RoomDb.getInstance().exerciseRecordDao(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : CustomExerciseRepository {
    // What the repository saves here is a local deletion: the record stays, marked inactive, and
    // waits for the next sync to delete it on the server.
    override suspend fun saveCustomExercise(customExercise: Exercise.Custom) = withContext(dispatcher) {
        saveRecord(
            customExercise = customExercise.copy(isActive = false),
            uploadType = ChangeAction.DELETE,
        )
    }

    override suspend fun getCustomExercise(id: Long): Exercise.Custom? = withContext(dispatcher) {
        exerciseDao.getRecordById(id)?.toCustomExercise()
    }

    override suspend fun updateCustomExercise(customExercise: Exercise.Custom) = withContext(dispatcher) {
        saveRecord(
            customExercise = customExercise,
            uploadType = ChangeAction.UPDATE,
        )
    }

    /**
     * Newest first by id, assuming larger ids are newer: ids 3, 7, 5 come back as 7, 5, 3.
     */
    override suspend fun getCustomExercises(): List<Exercise.Custom> = withContext(dispatcher) {
        exerciseDao.getRecordsByStatus(ActiveStatus.ACTIVE.value)
            .map { it.toCustomExercise() }
            .sortedWith { first, second -> compareValues(second.id, first.id) }
    }

    override suspend fun getPendingCustomExercises(): List<Exercise.Custom> = withContext(dispatcher) {
        exerciseDao.getUploadedRecords().map { it.toCustomExercise() }
    }

    /**
     * What the repository hands here needs no upload (the server's copy of a new type, or a type
     * the server has deleted): it is stored as given, with no change action.
     */
    override suspend fun deleteCustomExercise(customExercise: Exercise.Custom) {
        withContext(dispatcher) {
            saveRecord(customExercise)
        }
    }

    private fun saveRecord(
        customExercise: Exercise.Custom,
        uploadType: ChangeAction? = null,
    ) {
        // toRecord throws IllegalArgumentException for an invalid id, so every write path can
        // throw before the upsert.
        exerciseDao.upsert(customExercise.toRecord(uploadType?.value))
    }
}
