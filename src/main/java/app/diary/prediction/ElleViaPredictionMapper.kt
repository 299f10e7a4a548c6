/*
 * Converts a stored prediction entity into the domain result, replacing missing fields with
 * defaults.
 */
package app.diary.prediction

import com.h2.diary.model.data.ElleViaPredictionResult
import com.h2.diary.model.entity.ElleViaPredictionResultEntity
import com.h2.diary.model.enums.ElleViaPredictionLevel

fun toResult(entity: ElleViaPredictionResultEntity): ElleViaPredictionResult {
    return entity.mapEntity()
}

/**
 * For example, a null hasResult becomes false and null rangeMin and rangeMax become Pair(0, 0);
 * parsing the level is left to fromString.
 */
private fun ElleViaPredictionResultEntity.mapEntity(): ElleViaPredictionResult {
    return ElleViaPredictionResult(
        hasResult = hasResult ?: false,
        range = Pair(rangeMin ?: 0, rangeMax ?: 0),
        level = ElleViaPredictionLevel.fromString(level)
    )
}
