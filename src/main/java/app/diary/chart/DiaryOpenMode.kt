package app.diary.chart

/**
 * Whether a diary series opens the diary ([OPEN_DIARY]) or not ([NONE]).
 */
enum class DiaryOpenMode {
  OPEN_DIARY,
  NONE,
  ;

  companion object {
    /**
     * Matching ignores case; null or unrecognised names give NONE, never null.
     */
    fun fromName(value: String?): DiaryOpenMode = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: NONE
  }
}
