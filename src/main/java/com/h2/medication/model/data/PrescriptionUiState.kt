/*
 * Immutable state of the prescription screen; the defaults give an empty add-new form that is not
 * loading.
 */
package com.h2.medication.model.data

import com.h2.medication.model.enums.PrescriptionMode
import com.h2.medication.model.item.PrescriptionDetailItem
import com.h2.models.diary.DiaryPhoto

data class PrescriptionUiState(
    val isLoading: Boolean = false,
    val mode: PrescriptionMode = PrescriptionMode.ADD_NEW,
    val prescription: Prescription? = null,
    val photoList: List<@JvmSuppressWildcards DiaryPhoto?> = emptyList(),
    val items: List<PrescriptionDetailItem> = emptyList()
)
