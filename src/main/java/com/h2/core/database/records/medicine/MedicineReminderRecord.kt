/*
 * Reminder settings: an enabled flag, a frequency, and take times mapped to float values.
 */
package com.h2.core.database.records.medicine

import java.util.Date

data class MedicineReminderRecord(
    val enable: Boolean = false,
    val frequencyType: String = "daily",
    val takeTimes: Map<String, Float> = mapOf(),
    val updateAt: Date = Date()
)
