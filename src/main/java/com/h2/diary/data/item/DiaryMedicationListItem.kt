/*
 * Base for medication list rows tagged by an Int type; Type lists five codes, 0 through 4.
 */
package com.h2.diary.data.item

open class DiaryMedicationListItem(val type: Int) {
    object Type {
        const val CARBOHYDRATE = 0
        const val MEDICATION_GROUP_TITLE = 1
        const val MEDICINE_ITEM = 2
        const val EDIT_CURRENT_MEDICINE = 3
        const val BOLUS_CALCULATOR = 4
    }
}
