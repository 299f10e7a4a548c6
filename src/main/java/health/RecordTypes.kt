/*
 * Maps between Health Connect record classes and their simple class names as strings, for nine
 * record types. recordClassForName turns an exact name into a KClass, and nameOf turns a record
 * instance into that name. normalizeTypeName fixes the letter case of an incoming name so it can
 * then be passed to recordClassForName. All three list the same nine types. A type added to one
 * must be added to the other two, or lookups quietly give null or an empty string.
 */
package health

import androidx.health.connect.client.records.BloodGlucoseRecord
import androidx.health.connect.client.records.BloodPressureRecord
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.WeightRecord
import kotlin.reflect.KClass

class RecordTypes {
    companion object {
        /**
         * Matching is exact and case-sensitive: null, "heartraterecord" or any unlisted name
         * returns null, so run input through normalizeTypeName first when case may vary.
         */
        fun recordClassForName(type: String?): KClass<out Record>? {
            return when (type) {
                "HeartRateRecord" -> HeartRateRecord::class
                "BloodPressureRecord" -> BloodPressureRecord::class
                "BodyFatRecord" -> BodyFatRecord::class
                "RestingHeartRateRecord" -> RestingHeartRateRecord::class
                "WeightRecord" -> WeightRecord::class
                "ExerciseSessionRecord" -> ExerciseSessionRecord::class
                "BloodGlucoseRecord" -> BloodGlucoseRecord::class
                "SleepSessionRecord" -> SleepSessionRecord::class
                "StepsRecord" -> StepsRecord::class
                else -> null
            }
        }

        /**
         * An unlisted record type returns an empty string rather than null; passing that string
         * back to recordClassForName gives null.
         */
        fun nameOf(record: Record): String {
            return when (record) {
                is HeartRateRecord -> "HeartRateRecord"
                is BloodPressureRecord -> "BloodPressureRecord"
                is SleepSessionRecord -> "SleepSessionRecord"
                is BodyFatRecord -> "BodyFatRecord"
                is RestingHeartRateRecord -> "RestingHeartRateRecord"
                is WeightRecord -> "WeightRecord"
                is ExerciseSessionRecord -> "ExerciseSessionRecord"
                is BloodGlucoseRecord -> "BloodGlucoseRecord"
                is StepsRecord -> "StepsRecord"
                else -> ""
            }
        }

        /**
         * Comparison ignores case and returns the canonical spelling, so "STEPSRECORD" becomes
         * "StepsRecord"; null matches nothing and returns null, as does any unlisted or padded
         * name.
         */
        fun normalizeTypeName(value: String?): String? {
            return when {
                "HeartRateRecord".equals(value, ignoreCase = true) -> "HeartRateRecord"
                "BloodPressureRecord".equals(value, ignoreCase = true) -> "BloodPressureRecord"
                "SleepSessionRecord".equals(value, ignoreCase = true) -> "SleepSessionRecord"
                "BodyFatRecord".equals(value, ignoreCase = true) -> "BodyFatRecord"
                "RestingHeartRateRecord".equals(value, ignoreCase = true) -> "RestingHeartRateRecord"
                "WeightRecord".equals(value, ignoreCase = true) -> "WeightRecord"
                "ExerciseSessionRecord".equals(value, ignoreCase = true) -> "ExerciseSessionRecord"
                "BloodGlucoseRecord".equals(value, ignoreCase = true) -> "BloodGlucoseRecord"
                "StepsRecord".equals(value, ignoreCase = true) -> "StepsRecord"
                else -> null
            }
        }
    }
}
