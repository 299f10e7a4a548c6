package com.h2.peer.data.model

import com.h2.peer.data.entity.MedicationFrequencyEntity
import java.io.Serializable
import java.util.ArrayList

/**
 * hasMedicationData is computed once, at construction. Replacing or filling the lists later does
 * not update it, and equals ignores it.
 */
data class MedicationFrequency(
        var oralMedicine: ArrayList<String> = ArrayList(),

        var insulin: ArrayList<String> = ArrayList(),

        var custom: ArrayList<String> = ArrayList())
    : Serializable {

    /** True when any of the lists passed at construction is non-empty. */
    val hasMedicationData: Boolean = oralMedicine.isNotEmpty() ||
            insulin.isNotEmpty() || custom.isNotEmpty()

    /**
     * Builds a frequency from an entity, using empty lists for missing values.
     */
    constructor(entity: MedicationFrequencyEntity?) : this(
            entity?.oralMedicine ?: ArrayList(),
            entity?.insulin ?: ArrayList(),
            entity?.custom ?: ArrayList()
    )
}
