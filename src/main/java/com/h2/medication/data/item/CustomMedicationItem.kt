/*
 * List row of type code 3 wrapping a Medicine with a mutable checked flag.
 */
package com.h2.medication.data.item

import com.h2.medication.data.model.Medicine

data class CustomMedicationItem(
    var medicine: Medicine,
    var isChecked: Boolean
) : MedicationListItem(3)
