/*
 * Lightweight link from a prescription to one medicine and its reminder.
 */
package com.h2.medication.data.model

import com.h2.medication.data.enums.MedicineType

/**
 * Defaults to id -1 and type CUSTOM.
 */
data class MedicineInPrescription(
    val id: Long = -1,
    val type: MedicineType = MedicineType.CUSTOM,
    val reminder: Reminder = Reminder(),
    val usage: String? = null,
)
