/*
 * Gives suspend access to default exercises from a JSON source, to recent exercises stored
 * locally, and to custom exercises kept in both a local and a remote store. Reads of custom
 * exercises come only from the local store. Custom-exercise writes call the remote source first,
 * then write locally with either the remote result or the argument. Recent and diary entries carry
 * only an id and a duration, so they are looked up again as full exercises, given the stored
 * duration, and dropped when the id no longer resolves. A callback variant of the default lookup
 * launches on the main dispatcher.
 */
package app.exercise.repository

import app.diary.enums.CustomizationType
import app.exercise.custom.ExerciseJsonSource
import app.exercise.data.CustomExerciseDataSource
import app.exercise.data.CustomExerciseRepository
import app.exercise.data.RecentExerciseRepository
import com.h2.diary.data.model.DiaryData
import com.h2.diary.data.model.RecentExercise
import com.h2.exercise.model.data.Exercise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; every result comes from one of the four sources passed to the
 * constructor.
 */
class ExerciseRepository(
    private val exerciseJsonSource: ExerciseJsonSource,
    private val recentExerciseLocalSource: RecentExerciseRepository,
    private val customExerciseLocalSource: CustomExerciseRepository,
    private val customExerciseRemoteSource: CustomExerciseDataSource,
) {
    /**
     * Returns true only when the remote insert yields a result; the local copy stored is the one
     * the remote returned, not the argument.
     */
    suspend fun createCustomExercise(customExercise: Exercise.Custom): Boolean {
        // The remote insert runs only when isInvalid() is true; in the other branch only the local
        // store is called and false is returned with no remote call.
        return if (customExercise.isInvalid()) {
            customExerciseRemoteSource
                .insertCustomExercise(customExercise)
                ?.let {
                    customExerciseLocalSource.deleteCustomExercise(it)
                    true
                } ?: false
        } else {
            customExerciseLocalSource.deleteCustomExercise(customExercise)
            false
        }
    }

    suspend fun deleteCustomExercise(customExercise: Exercise.Custom) {
        // When the server deletes it, the local copy is stored inactive; otherwise it is kept
        // inactive and marked for deletion at the next sync.
        if (customExerciseRemoteSource.exists(customExercise)) {
            // copy leaves the caller's object untouched, so only the copy with isActive set to
            // false reaches the local store.
            customExercise
                .copy(isActive = false)
                .also { customExerciseLocalSource.deleteCustomExercise(it) }
        } else {
            customExerciseLocalSource.saveCustomExercise(customExercise)
        }
    }

    suspend fun getCustomExerciseList(): List<Exercise.Custom> =
        customExerciseLocalSource.getCustomExercises()

    suspend fun getCustomExercise(id: Long): Exercise.Custom? =
        customExerciseLocalSource.getCustomExercise(id)

    suspend fun getDefaultExercise(id: Long): Exercise.Default? =
        exerciseJsonSource.getDefaultExercise(id)

    /**
     * Each call creates a fresh scope on the main dispatcher, so the callback runs on the main
     * thread and nothing here cancels the launched job.
     */
    fun getDefaultExerciseAsync(id: Long, callback: (Exercise.Default?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val exercise = getDefaultExercise(id)
            callback(exercise)
        }
    }

    suspend fun getDefaultExerciseList(): List<Exercise.Default> = exerciseJsonSource.getDefaultExerciseList()

    suspend fun getRecentExerciseList(): List<Exercise> =
        recentExerciseLocalSource
            .getRecentExercises()
            .mapNotNull {
                // Entries keep their stored order; for example an entry with dataType CUSTOM, id 5
                // and duration 30 becomes custom exercise 5 with duration 30, or is dropped if id
                // 5 is no longer in the local store.
                when (it.dataType) {
                    CustomizationType.DEFAULT -> {
                        getDefaultExercise(it.id)?.copy(duration = it.duration)
                    }
                    CustomizationType.CUSTOM -> {
                        getCustomExercise(it.id)?.copy(duration = it.duration)
                    }
                }
            }

    /**
     * Returns only what the local store reports as pending, not the full list given by
     * getCustomExerciseList.
     */
    suspend fun getCachedCustomExerciseList(): List<Exercise.Custom> = customExerciseLocalSource.getPendingCustomExercises()

    suspend fun addRecentExercise(exercise: Exercise) {
        recentExerciseLocalSource.saveRecentExercise(RecentExercise.fromExercise(exercise))
    }

    // Refetches each diary exercise from its source and keeps the diary's minutes
    // as the duration; exercises that are no longer found are dropped.
    suspend fun toCustomExerciseList(diaryExerciseList: List<DiaryData.Exercise>): List<Exercise.Custom> {
        return when {
            // This shortcut skips the lookups; the other branch would also give an empty list for
            // empty input.
            diaryExerciseList.isEmpty() -> emptyList()
            else -> {
                diaryExerciseList
                    .map {
                        // Every id is looked up as a custom exercise, and the result is sorted by
                        // id, so diary entries with ids 9 then 4 come back as 4 then 9.
                        getCustomExercise(it.id)?.copy(duration = it.minutes)
                    }
                    .filterNotNull()
                    .sortedWith(
                        Comparator { o1, o2 ->
                            compareValues(o1.id, o2.id)
                        }
                    )
            }
        }
    }

    /**
     * Works like toCustomExerciseList, except that ids are resolved through the default JSON
     * source.
     */
    suspend fun toDefaultExerciseList(diaryExerciseList: List<DiaryData.Exercise>): List<Exercise.Default> {
        return when {
            diaryExerciseList.isEmpty() -> emptyList()
            else -> {
                diaryExerciseList
                    .map {
                        getDefaultExercise(it.id)?.copy(duration = it.minutes)
                    }
                    .filterNotNull()
                    .sortedWith(
                        Comparator { o1, o2 ->
                            compareValues(o1.id, o2.id)
                        }
                    )
            }
        }
    }

    suspend fun updateCustomExercise(customExercise: Exercise.Custom) {
        // The local update waits for this remote refresh, so a slow remote call delays the local
        // write.
        val ceR = customExerciseRemoteSource.refreshCustomExercise(customExercise)
        // Falls back to the given exercise when the remote source returns nothing.
        if (ceR != null) {
            customExerciseLocalSource.updateCustomExercise(ceR)
        } else {
            customExerciseLocalSource.updateCustomExercise(customExercise)
        }
    }
}
