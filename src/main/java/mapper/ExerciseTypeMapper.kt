package mapper

/**
 * Reads the duration unit that the voice diary gives for an exercise.
 */
object ExerciseTypeMapper {
    /** "minutes" or "hours" for the unit's English forms, "" for any other or no unit. */
    fun mapUnit(unit: String?): String = when (unit?.trim()?.lowercase()) {
        "minute", "minutes", "min", "mins" -> "minutes"
        "hour", "hours", "hr", "hrs" -> "hours"
        else -> ""
    }
}
