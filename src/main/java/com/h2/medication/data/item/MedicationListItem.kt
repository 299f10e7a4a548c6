/*
 * Sealed base of medication list rows, where each subclass passes a fixed integer type code.
 */
package com.h2.medication.data.item

import com.h2.medication.data.annotation.MedicationListType

sealed class MedicationListItem(@param:MedicationListType.Type val type: Int)
