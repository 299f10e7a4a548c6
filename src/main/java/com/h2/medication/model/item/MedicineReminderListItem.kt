/*
 * Defines the two row kinds of the medicine reminder list. Each reports a fixed Type whose integer
 * value tells the rows apart.
 */
package com.h2.medication.model.item

import com.h2.medication.model.data.Medicine

sealed interface MedicineReminderListItem {
    val type: Type

    data class MedicineReminder(
        val medicine: Medicine,
    ) : MedicineReminderListItem {
        override val type: Type = Type.MEDICINE_REMINDER
    }

    /**
     * Single shared instance with no data; it maps to MEDICINE_LIST (0).
     */
    data object UpdateMedication : MedicineReminderListItem {
        override val type: Type = Type.MEDICINE_LIST
    }

    enum class Type(val value: Int) {
        MEDICINE_LIST(0),
        MEDICINE_REMINDER(1),
    }
}
