/*
 * Gson-serialized oral medicine entry for a diary, holding only uid and serving, which the
 * secondary constructor copies from a Medicine.Oral.
 */
package com.h2.diary.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.medication.model.data.Medicine

data class DiaryOralMedicineEntity(
    @SerializedName("uid") override val uid: Long? = null,
    @SerializedName("serving") override val serving: Float? = null
) : BaseDiaryMedicineEntity {

    constructor(medicine: Medicine.Oral) : this(uid = medicine.uid, serving = medicine.serving)
}
