/*
 * Models each row of a prescription detail screen as one sealed type, so a consumer can switch
 * over every case without an else branch. Rows with a fixed label derive its string resource from
 * their type when constructed.
 */
package com.h2.medication.model.item

import androidx.annotation.StringRes
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.EditPrescriptionDateType
import com.h2.medication.model.enums.PrescriptionSource
import com.evvezo.android.h2syncapp.R
import java.util.Date

sealed interface PrescriptionDetailItem {

    data class TitleWithDateItem(
        val startDate: Date?,
        val expirationDate: Date?,
        val refillDate: Date?,
        val clinicName:String? = null
    ) : PrescriptionDetailItem{
        @StringRes
        val titleResId = R.string.prescription_details_medicine
    }

    data class DateItem(
        val type: EditPrescriptionDateType,
        val date: Date?,
        val isCanEdit: Boolean
    ): PrescriptionDetailItem{
        /**
         * The label is declared in the body, so equals, hashCode and copy ignore it and compare
         * only type, date and isCanEdit.
         */
        @StringRes
        val titleResId = when(type){
            EditPrescriptionDateType.START ->  R.string.edit_prescription_start_date
            EditPrescriptionDateType.EXPIRES -> R.string.edit_prescription_expiration_date
            EditPrescriptionDateType.REFILL -> R.string.edit_prescription_refill_date
        }
    }

    data class TitleItem(
        val type: TitleType,
        @StringRes val hintResId: Int? = null,
    ) : PrescriptionDetailItem {

        enum class TitleType {
            MEDICINE,
            PRESCRIPTION_DATE
        }

        @StringRes
        val titleResId = when(type){
            TitleType.MEDICINE -> R.string.prescription_details_medicine
            TitleType.PRESCRIPTION_DATE -> R.string.edit_prescription_dates_hint
        }
    }

    data class MedicineItem(
        val source: PrescriptionSource,
        val medicine: Medicine
    ): PrescriptionDetailItem

    data class AddMedicineItem(@StringRes val titleResId: Int = R.string.edit_prescription_add_medicine): PrescriptionDetailItem

    /**
     * This row holds no state, so there is one shared instance.
     */
    data object EmptyMedicineItem: PrescriptionDetailItem
}
