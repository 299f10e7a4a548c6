package app.diary.prediction

import com.h2.diary.model.entity.ElleViaPredictionResultEntity
import com.h2.diary.model.enums.ElleViaPredictionLevel
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The server's meal spike prediction becomes the result the diet card shows: its range and
 * level are kept, and a response that leaves fields out still gives a result.
 */
class ElleViaPredictionMapperTest {

    @Test
    fun predictionKeepsRangeAndLevel() {
        val result = toResult(
            ElleViaPredictionResultEntity(hasResult = true, rangeMin = 140, rangeMax = 185, level = "too high")
        )

        assertEquals(true, result.hasResult)
        assertEquals(140 to 185, result.range)
        assertEquals(ElleViaPredictionLevel.TOO_HIGH, result.level)
    }

    @Test
    fun missingFieldsGiveNoResultAndAnEmptyRange() {
        val result = toResult(ElleViaPredictionResultEntity())

        assertEquals(false, result.hasResult)
        assertEquals(0 to 0, result.range)
        assertEquals(ElleViaPredictionLevel.NORMAL, result.level)
    }
}
