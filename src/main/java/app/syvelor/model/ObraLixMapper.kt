/*
 * Splits a map of suggested record frequencies into the basic and advanced suggestion views used
 * for JSON, the reverse of buildSuggestionMap. Each entry writes one detail into each view: the
 * basic count into one, the advanced count into the other, both with the same condition.
 */
package app.syvelor.model

import com.h2.models.obralix.SuggestedRecordFrequency
import com.h2.models.obralix.enums.RecommendRecordType

fun Map<RecommendRecordType, SuggestedRecordFrequency>.toViewEntity(): ObraLixViewEntity {
    val basic = ObraLixSuggestionEntity()
    val advanced = ObraLixSuggestionEntity()
    // Record types missing from the map leave their fields null in both views, so an empty map
    // yields two empty suggestion entities.
    entries.forEach { entry ->
        when (entry.key) {
            RecommendRecordType.BLOOD_GLUCOSE -> {
                // For example, BLOOD_GLUCOSE with condition daily, basic 2 and advanced 5 becomes
                // basic.bloodGlucose (2, daily) and advanced.bloodGlucose (5, daily).
                basic.bloodGlucose = ObraLixDetailEntity(
                    entry.value.basicRecordTimes,
                    entry.value.condition
                )
                advanced.bloodGlucose = ObraLixDetailEntity(
                    entry.value.advancedRecordTimes,
                    entry.value.condition
                )
            }

            RecommendRecordType.BLOOD_PRESSURE -> {
                basic.bloodPressure = ObraLixDetailEntity(
                    entry.value.basicRecordTimes,
                    entry.value.condition
                )
                advanced.bloodPressure = ObraLixDetailEntity(
                    entry.value.advancedRecordTimes,
                    entry.value.condition
                )
            }

            RecommendRecordType.WEIGHT -> {
                basic.weight = ObraLixDetailEntity(
                    entry.value.basicRecordTimes,
                    entry.value.condition
                )
                advanced.weight = ObraLixDetailEntity(
                    entry.value.advancedRecordTimes,
                    entry.value.condition
                )
            }

            RecommendRecordType.DIET -> {
                basic.diet = ObraLixDetailEntity(
                    entry.value.basicRecordTimes,
                    entry.value.condition
                )
                advanced.diet = ObraLixDetailEntity(
                    entry.value.advancedRecordTimes,
                    entry.value.condition
                )
            }

            RecommendRecordType.EXERCISE -> {
                basic.exercise = ObraLixDetailEntity(
                    entry.value.basicRecordTimes,
                    entry.value.condition
                )
                advanced.exercise = ObraLixDetailEntity(
                    entry.value.advancedRecordTimes,
                    entry.value.condition
                )
            }
        }
    }
    // Both views come from the same entries, so for every type present the two views share a
    // condition, which is what addSuggestion requires when reading them back.
    return ObraLixViewEntity(basic, advanced)
}
