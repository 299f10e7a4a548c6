/*
 * Keeps a reminder's enable flag in line with its take times. These helpers never mutate the
 * record: they return a copy with the flag changed, or the same instance when no change applies.
 */
package insulin

import com.h2.core.database.records.medicine.MedicineReminderRecord

fun MedicineReminderRecord.disableIfNoTakeTimes(): MedicineReminderRecord =
    disableIfEmpty()

fun MedicineReminderRecord.enableIfHasTakeTimes(): MedicineReminderRecord =
    enableIfNotEmpty()

private fun MedicineReminderRecord.disableIfEmpty(): MedicineReminderRecord =
    if (takeTimes.isEmpty()) {
        // Only an empty take-times list turns the reminder off.
        copy(enable = false)
    } else {
        this
    }

private fun MedicineReminderRecord.enableIfNotEmpty(): MedicineReminderRecord =
    if (takeTimes.isNotEmpty()) {
        copy(enable = true)
    } else {
        this
    }
