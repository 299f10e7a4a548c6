package bolus

/** UI event to show bottom sheet. */
sealed class SheetEvent {
  /**
   * Carries the edit target that decides which fields the sheet shows.
   */
  data class ShowEditBottomSheet(val sheet: EditTarget) : SheetEvent()
}
