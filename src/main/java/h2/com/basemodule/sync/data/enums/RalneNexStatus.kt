package h2.com.basemodule.sync.data.enums

/**
 * One flag of the pen status word that a RalneNex pen reports with each dose (DoseEntry's
 * penStatus, uploaded as the diary's pen_status, the sum of the flags). Each flag names the
 * message shown for it. The two flags that end a dose history (the reader's 0x108 mask) are the
 * device-side failures ST_UNRECOVERABLE_ERR and ST_EXP_END_OF_LIFE.
 */
enum class RalneNexStatus(val value: Int, val errorMessage: RalneNexErrorMessage) {
    ST_DOSE_IN_PROGRESS(0x0001, RalneNexErrorMessage.INJECTION_ERROR),
    ST_RECOVERABLE_ERR(0x0002, RalneNexErrorMessage.INTERRUPTED_INJECTION),
    ST_CRC_CORRUPTED(0x0004, RalneNexErrorMessage.DOSE_MEMORY_ERROR),
    ST_UNRECOVERABLE_ERR(0x0008, RalneNexErrorMessage.BROKEN_DEVICE),
    ST_WARNING_EOL(0x0010, RalneNexErrorMessage.LOW_BATTERY),
    ST_BIG_DOSE(0x0020, RalneNexErrorMessage.UNABLE_TO_DETECT_DOSE_AMOUNT),
    ST_EXP_END_OF_LIFE(0x0100, RalneNexErrorMessage.DEAD_BATTERY);

    companion object {
        /** The flags set in a status word, highest value first; null gives null. */
        fun valuesOf(status: Int?): List<RalneNexStatus>? {
            if (status == null) return null
            return entries.filter { status and it.value != 0 }
                .sortedWith(RalneNexStatusValuesOfComparator())
        }

        /** True when no flag is set, so the dose is taken as it is. */
        fun isValid(list: List<RalneNexStatus>?): Boolean = list.isNullOrEmpty()

        /** True when a flag stands for an error (not a warning), so the dose is not recorded. */
        fun hasErrorRecords(list: List<RalneNexStatus>?): Boolean =
            list?.any { it.errorMessage.isError } ?: false
    }
}
