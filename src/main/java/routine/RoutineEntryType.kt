package routine

/**
 * Where the daily routine screen was opened from; it is passed as a Serializable extra
 * ("ARGUMENT_ENTRY_TYPE") and decides where the screen goes when it is done.
 */
enum class RoutineEntryType {
    SETTING,
    AFTER_SYNC,
    DIARY_ENTRY
}
