/*
 * Pairs a frequency with a take time; data-class equality and hashing let it serve as a map key.
 */
package com.h2.medication.model.data

import com.h2.medication.model.enums.FrequencyType
import com.h2.medication.model.enums.TakeTimeType
import java.io.Serializable

data class MedicineReminderKey(
    val frequencyType: FrequencyType,
    val takeTimeType: TakeTimeType,
) : Serializable
