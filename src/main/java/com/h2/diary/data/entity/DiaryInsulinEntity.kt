/*
 * Gson-serialized diary insulin entry carrying uid, serving and the is_priming and is_manual
 * flags, each nullable with a null default.
 */
package com.h2.diary.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.medication.model.data.Medicine

data class DiaryInsulinEntity(
    @SerializedName("uid") override val uid: Long? = null,
    @SerializedName("serving") override val serving: Float? = null,
    @SerializedName("is_priming") val isPriming: Boolean? = null,
    @SerializedName("is_manual") val isManual: Boolean? = null
) : BaseDiaryMedicineEntity {
    /**
     * Copies all four values from a Medicine.Insulin, with its isManually value becoming isManual.
     */
    constructor(medicine: Medicine.Insulin) : this(
        uid = medicine.uid,
        serving = medicine.serving,
        isPriming = medicine.isPriming,
        isManual = medicine.isManually
    )
}
