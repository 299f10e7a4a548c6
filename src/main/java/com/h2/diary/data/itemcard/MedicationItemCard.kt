/*
 * Diary card pairing carbs with separate insulin, oral and custom medicine lists; carbs default to
 * 0 and the lists to empty.
 */
package com.h2.diary.data.itemcard

import com.h2.medication.model.data.Medicine

data class MedicationItemCard(
    override val diaryItemType: Int = 5,
    val carbs: Float = 0f,
    val insulinList: List<Medicine.Insulin> = emptyList(),
    val oralMedicineList: List<Medicine.Oral> = emptyList(),
    val customMedicineList: List<Medicine.Custom> = emptyList(),
): BaseItemCard
