/*
 * Translates Health Connect integer exercise types into HealthConnectExercise records, each a
 * display name plus an ExerciseIntensity, and maps names back to types. The private constructor
 * means instances come only from create, which builds both lookup tables once from a fixed list of
 * 41 types and resolves each name through StringResolver with the given Context. After that the
 * maps are only read. getExercise falls back to the type 0 record for unknown types, and
 * getExerciseType answers only for names exactly as they were resolved.
 */
package healthsync

import android.content.Context
import app.cgm.HealthConnectExercise
import app.diary.enums.ExerciseIntensity
import app.resources2.StringResolver

/**
 * Maps Health Connect exercise types to internal exercise data.
 */
class HealthConnectExerciseMapper private constructor(
    private val exerciseTypeToHealthConnectExerciseMap: Map<Int, HealthConnectExercise>,
    private val nameToExerciseTypeMap: Map<String, Int>
) {
    /**
     * Get exercise details for a given Health Connect exercise type.
     * Returns the mapping of type 0 if the type is not found.
     */
    fun getExercise(exerciseType: Int): HealthConnectExercise {
        // getOrDefault evaluates its default on every call, so the type 0 entry must exist; create
        // always inserts it, so the !! holds for instances built there. Example: getExercise(10)
        // returns the HIGH record for 10, while getExercise(12), which has no entry, returns the
        // MODERATE record for type 0.
        return exerciseTypeToHealthConnectExerciseMap.getOrDefault(
            exerciseType,
            exerciseTypeToHealthConnectExerciseMap[0]!!
        )
    }

    /**
     * Get the Health Connect exercise type ID for a given exercise name.
     * Returns null if not found.
     */
    fun getExerciseType(name: String): Int? {
        // Matching is exact and case-sensitive against the names resolved at create time, so a
        // name with different casing or spacing returns null even if it describes a mapped type.
        return nameToExerciseTypeMap[name]
    }

    companion object {
        /**
         * Resolves the exercise name for the given exercise type.
         */
        private fun getExerciseName(context: Context, exerciseType: Int): String {
            // The resource key is built from the type number, so type 25 looks up
            // "health_connect_exercise_25"; each type inserted in create is resolved through its
            // own key in this pattern.
            return StringResolver.resolveString(context, "health_connect_exercise_$exerciseType")
        }

        /**
         * Creates a HealthConnectExerciseMapper instance with all supported exercise type mappings.
         */
        fun create(context: Context): HealthConnectExerciseMapper {
            // buildMap keeps insertion order, so the entries stay in ascending type order and the
            // reverse map is built in that same order. Of the 41 entries, 15 are HIGH, 22 MODERATE
            // and 4 LOW.
            val exerciseTypeMap = buildMap<Int, HealthConnectExercise> {
                // Type 0 is the fallback record that getExercise returns for any unmapped type, so
                // it must stay in this map.
                this[0] =
                    HealthConnectExercise(
                        getExerciseName(context, 0),
                        ExerciseIntensity.MODERATE
                    )
                // Keys are not contiguous: types such as 12, 15 or 30 are absent, and getExercise
                // answers them with the type 0 record.
                this[10] =
                    HealthConnectExercise(
                        getExerciseName(context, 10),
                        ExerciseIntensity.HIGH
                    )
                // Every entry calls getExerciseName while create runs, so building the mapper does
                // one string resolution per type, 41 in all, and repeats them on each create call.
                this[11] =
                    HealthConnectExercise(
                        getExerciseName(context, 11),
                        ExerciseIntensity.HIGH
                    )
                this[13] =
                    HealthConnectExercise(
                        getExerciseName(context, 13),
                        ExerciseIntensity.MODERATE
                    )
                this[14] =
                    HealthConnectExercise(
                        getExerciseName(context, 14),
                        ExerciseIntensity.MODERATE
                    )
                this[25] =
                    HealthConnectExercise(
                        getExerciseName(context, 25),
                        ExerciseIntensity.MODERATE
                    )
                this[26] =
                    HealthConnectExercise(
                        getExerciseName(context, 26),
                        ExerciseIntensity.MODERATE
                    )
                this[27] =
                    HealthConnectExercise(
                        getExerciseName(context, 27),
                        ExerciseIntensity.MODERATE
                    )
                this[28] =
                    HealthConnectExercise(
                        getExerciseName(context, 28),
                        ExerciseIntensity.HIGH
                    )
                this[29] =
                    HealthConnectExercise(
                        getExerciseName(context, 29),
                        ExerciseIntensity.HIGH
                    )
                this[31] =
                    HealthConnectExercise(
                        getExerciseName(context, 31),
                        ExerciseIntensity.MODERATE
                    )
                // Type 33 is the first of the four LOW entries; the others are 47, 48 and 82.
                this[33] =
                    HealthConnectExercise(
                        getExerciseName(context, 33),
                        ExerciseIntensity.LOW
                    )
                this[34] =
                    HealthConnectExercise(
                        getExerciseName(context, 34),
                        ExerciseIntensity.HIGH
                    )
                this[35] =
                    HealthConnectExercise(
                        getExerciseName(context, 35),
                        ExerciseIntensity.HIGH
                    )
                this[36] =
                    HealthConnectExercise(
                        getExerciseName(context, 36),
                        ExerciseIntensity.HIGH
                    )
                this[37] =
                    HealthConnectExercise(
                        getExerciseName(context, 37),
                        ExerciseIntensity.MODERATE
                    )
                this[38] =
                    HealthConnectExercise(
                        getExerciseName(context, 38),
                        ExerciseIntensity.HIGH
                    )
                this[39] =
                    HealthConnectExercise(
                        getExerciseName(context, 39),
                        ExerciseIntensity.MODERATE
                    )
                this[46] =
                    HealthConnectExercise(
                        getExerciseName(context, 46),
                        ExerciseIntensity.MODERATE
                    )
                // Types 47 and 48 are the only adjacent pair of LOW entries.
                this[47] =
                    HealthConnectExercise(
                        getExerciseName(context, 47),
                        ExerciseIntensity.LOW
                    )
                this[48] =
                    HealthConnectExercise(
                        getExerciseName(context, 48),
                        ExerciseIntensity.LOW
                    )
                // Types 50 through 53 form the longest run of consecutive keys that are all HIGH.
                this[50] =
                    HealthConnectExercise(
                        getExerciseName(context, 50),
                        ExerciseIntensity.HIGH
                    )
                this[51] =
                    HealthConnectExercise(
                        getExerciseName(context, 51),
                        ExerciseIntensity.HIGH
                    )
                this[52] =
                    HealthConnectExercise(
                        getExerciseName(context, 52),
                        ExerciseIntensity.HIGH
                    )
                this[53] =
                    HealthConnectExercise(
                        getExerciseName(context, 53),
                        ExerciseIntensity.HIGH
                    )
                this[54] =
                    HealthConnectExercise(
                        getExerciseName(context, 54),
                        ExerciseIntensity.MODERATE
                    )
                this[55] =
                    HealthConnectExercise(
                        getExerciseName(context, 55),
                        ExerciseIntensity.HIGH
                    )
                this[58] =
                    HealthConnectExercise(
                        getExerciseName(context, 58),
                        ExerciseIntensity.MODERATE
                    )
                // Types 58 through 63 form a run of six consecutive MODERATE keys.
                this[59] =
                    HealthConnectExercise(
                        getExerciseName(context, 59),
                        ExerciseIntensity.MODERATE
                    )
                this[60] =
                    HealthConnectExercise(
                        getExerciseName(context, 60),
                        ExerciseIntensity.MODERATE
                    )
                this[61] =
                    HealthConnectExercise(
                        getExerciseName(context, 61),
                        ExerciseIntensity.MODERATE
                    )
                this[62] =
                    HealthConnectExercise(
                        getExerciseName(context, 62),
                        ExerciseIntensity.MODERATE
                    )
                this[63] =
                    HealthConnectExercise(
                        getExerciseName(context, 63),
                        ExerciseIntensity.MODERATE
                    )
                this[66] =
                    HealthConnectExercise(
                        getExerciseName(context, 66),
                        ExerciseIntensity.HIGH
                    )
                this[68] =
                    HealthConnectExercise(
                        getExerciseName(context, 68),
                        ExerciseIntensity.MODERATE
                    )
                this[69] =
                    HealthConnectExercise(
                        getExerciseName(context, 69),
                        ExerciseIntensity.MODERATE
                    )
                this[72] =
                    HealthConnectExercise(
                        getExerciseName(context, 72),
                        ExerciseIntensity.MODERATE
                    )
                this[78] =
                    HealthConnectExercise(
                        getExerciseName(context, 78),
                        ExerciseIntensity.MODERATE
                    )
                // Type 80 is the last HIGH entry; the keys after it, 81 and 82, are MODERATE and
                // LOW.
                this[80] =
                    HealthConnectExercise(
                        getExerciseName(context, 80),
                        ExerciseIntensity.HIGH
                    )
                this[81] =
                    HealthConnectExercise(
                        getExerciseName(context, 81),
                        ExerciseIntensity.MODERATE
                    )
                // Type 82 is the highest key, so any larger type falls back to the type 0 record.
                this[82] =
                    HealthConnectExercise(
                        getExerciseName(context, 82),
                        ExerciseIntensity.LOW
                    )
            }
            
            // Create reverse mapping for name-to-type lookups
            val nameToTypeMap = exerciseTypeMap.entries.associate { it.value.name to it.key }
            
            // associate keeps the last pair for a repeated key, so if two types resolve to the
            // same name, getExerciseType returns the later and higher type. For example, equal
            // names for 47 and 48 would map to 48, while the forward map still keeps both entries.
            return HealthConnectExerciseMapper(exerciseTypeMap, nameToTypeMap)
        }
    }
}
