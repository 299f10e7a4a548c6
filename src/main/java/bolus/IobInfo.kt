package bolus

/**
 * Insulin on board: [iobValue] units still active in total, and one [Entry] per rapid or short
 * acting dose that counts towards it.
 */
data class IobInfo(
    val iobValue: Float = 0f,
    val entries: List<Entry> = emptyList(),
) {
    /**
     * [time] is the time since the dose, in milliseconds; [insulinServing] the units taken.
     */
    data class Entry(
        val time: Long,
        val insulinName: String,
        val insulinServing: Float,
    )
}
