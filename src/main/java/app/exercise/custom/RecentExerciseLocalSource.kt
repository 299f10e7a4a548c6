/*
 * Keeps a short list of recent exercises as a Gson-serialized JSON string in DiaryPreferences.
 * Reads decode the stored string each time, while saves read, update and rewrite the whole list on
 * the dispatcher while holding a mutex.
 */
package app.exercise.custom

import app.exercise.data.RecentExerciseRepository
import app.files3.GsonFactory
import app.prefs.DiaryPreferences
import com.google.gson.Gson
import com.h2.diary.data.model.RecentExercise
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Store three latest exercise types in SP
 */
class RecentExerciseLocalSource(
    private val diaryPreferences: DiaryPreferences,
    private val gson: Gson = GsonFactory().buildGson(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : RecentExerciseRepository {
    companion object

    /**
     * Serializes saveRecentExercise's read-modify-write so two concurrent saves cannot overwrite
     * each other's change; getRecentExercises does not take it.
     */
    private val mutex = Mutex()

    private fun readRecentExercises(): List<RecentExercise> {
        // A null result from Gson, as for a missing stored string, falls back to an empty list.
        return gson.fromJson(
            diaryPreferences.recentExercises, RecentExerciseTypeToken().type
        ) ?: emptyList()
    }

    private fun writeRecentExercises(list: List<RecentExercise>) {
        diaryPreferences.setRecentExercises(gson.toJson(list))
    }

    override suspend fun getRecentExercises(): List<RecentExercise> {
        return withContext(dispatcher) {
            readRecentExercises()
        }
    }

    override suspend fun saveRecentExercise(recentExercise: RecentExercise) {
        mutex.withLock {
            withContext(dispatcher) {
                val list = readRecentExercises().toMutableList()
                // An entry with the same id but a different dataType counts as a separate entry.
                val index = list.indexOfFirst {
                    it.id == recentExercise.id && it.dataType == recentExercise.dataType
                }
                // An entry matching both id and dataType gets its duration updated and is moved
                // to the end.
                if (index != -1) {
                    list.add(list.removeAt(index).copy(
                        duration = recentExercise.duration
                    ))
                } else {
                    list.add(recentExercise)
                }
                // Only the newest three are kept: with [A, B, C] stored, updating B gives [A, C,
                // B], then saving D gives [C, B, D].
                writeRecentExercises(list.takeLast(3))
            }
        }
    }
}
