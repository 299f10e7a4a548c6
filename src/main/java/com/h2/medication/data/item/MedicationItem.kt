/*
 * List row of type code 2 wrapping a Medicine, where only isChecked can change after creation.
 */
package com.h2.medication.data.item

import com.h2.medication.data.model.Medicine

data class MedicationItem(
    val medicine: Medicine,
    val isIgnoreTitrationInsulin: Boolean,
    var isChecked: Boolean
) : MedicationListItem(2)
