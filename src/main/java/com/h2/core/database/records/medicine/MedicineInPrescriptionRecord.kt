/*
 * Pairs a medicine id and type with its reminder; every field has a default.
 */
package com.h2.core.database.records.medicine

data class MedicineInPrescriptionRecord(
    val id: Long = -1,
    val type: String = "custom",
    val reminder: MedicineReminderRecord = MedicineReminderRecord()
)
