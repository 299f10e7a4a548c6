/*
 * Serializable key pairing a frequency with a take time.
 */
package com.h2.medication.data.model

import com.h2.medication.data.enums.FrequencyType
import com.h2.medication.data.enums.TakeTimeType
import java.io.Serializable

/**
 * Equality and hashing use both fields, so each pair is distinct.
 */
data class MedicineReminderKey(
    val frequencyType: FrequencyType,
    val takeTimeType: TakeTimeType
) :
    Serializable
