/*
 * Bolus calculator row for the medication list, holding one showLock flag.
 */
package com.h2.diary.data.item

data class BolusCalculatorItem(
        val showLock: Boolean
) : DiaryMedicationListItem(Type.BOLUS_CALCULATOR)
