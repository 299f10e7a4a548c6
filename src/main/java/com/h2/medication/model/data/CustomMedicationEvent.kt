/*
 * Events for changes to the custom medication list; Update and Delete carry a list position.
 */
package com.h2.medication.model.data

sealed interface CustomMedicationEvent {
    data class Update(
        val customId: Long,
        val position: Int
    ) : CustomMedicationEvent

    data class Add(
        val customId: Long
    ) : CustomMedicationEvent

    data class Delete(
        val position: Int
    ) : CustomMedicationEvent
}
