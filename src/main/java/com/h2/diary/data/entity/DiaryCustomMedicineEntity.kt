/*
 * Gson-mapped custom medicine entry for a diary, which can be built from a Medicine.Custom.
 */
package com.h2.diary.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.medication.model.data.Medicine

data class DiaryCustomMedicineEntity(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("serving")
    val serving: Float? = null
) {
    /**
     * The medicine's uid is stored as id, so it is written under the JSON key "id".
     */
    constructor(medicine: Medicine.Custom) : this(
        id = medicine.uid,
        serving = medicine.serving
    )
}
