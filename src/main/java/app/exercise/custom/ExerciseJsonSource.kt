/*
 * Parses a JSON document of default exercise categories into a map keyed by id, built on the first
 * lookup and reused afterwards. Both public getters call initExerciseMap first, which decodes on
 * the given dispatcher with a Gson from GsonFactory, drops entries without an id and fills missing
 * fields with defaults.
 */
package app.exercise.custom

import app.diary.enums.ExerciseIntensity
import app.files3.GsonFactory
import app.files3.StringLookup
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.exercise.model.data.Exercise
import com.h2.exercise.model.entity.DefaultExerciseEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExerciseJsonSource(
    private val json: String,
    private val stringProvider: StringLookup,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Created on first use, so the Gson is only built once a getter triggers parsing.
     */
    private val gson by lazy {
        createGson()
    }

    private fun createGson(): Gson {
        return GsonFactory().buildGson()
    }

    private var exerciseMap: Map<Long, Exercise.Default> = emptyMap()

    private suspend fun initExerciseMap() {
        // Only a non-empty map counts as loaded, so if the JSON yields no entries, every later
        // call parses again.
        if (exerciseMap.isNotEmpty()) return
        withContext(dispatcher) {
            val exerciseEntity = gson.fromJson(
                json, ExerciseJsonEntity::class.java
            )
            // Entries are sorted by sort before toMap, whose insertion order makes
            // getDefaultExerciseList return them in that order; entries with sort 2 then 1 come
            // out as 1, 2.
            exerciseMap = exerciseEntity.categories?.mapNotNull {
                if (it.id == null) return@mapNotNull null
                it.id to Exercise.Default(
                    id = it.id,
                    name = stringProvider.lookup(it.name ?: ""),
                    intensityType = ExerciseIntensity.fromValue(it.intensity),
                    sort = it.sort ?: 0,
                    met = it.met ?: 0.0,
                    iconBaseName = it.iconName ?: "",
                )
            }?.sortedBy { (_, exercise) ->
                exercise.sort
            }?.toMap() ?: emptyMap()
        }
    }

    suspend fun getDefaultExercise(id: Long): Exercise.Default? {
        initExerciseMap()
        return exerciseMap[id]?.copy()
    }

    suspend fun getDefaultExerciseList(): List<Exercise.Default> {
        initExerciseMap()
        return exerciseMap.values.toList()
    }

    private data class ExerciseJsonEntity(
        @SerializedName("categories")
        val categories: List<DefaultExerciseEntity>? = null,
    )
}
