/*
 * Splits a mixed medicine list into three typed lists for the JSON keys insulins, oral_medicines
 * and custom_medicines, converting each element to its entity form.
 */
package com.h2.medication.model.entity

import com.google.gson.annotations.SerializedName
import com.h2.medication.model.data.Medicine

/**
 * Medicine list
 */
data class MedicinesEntity(
  @SerializedName("insulins") val insulins: List<MedicineEntity>? = null,
  @SerializedName("oral_medicines") val oralMedicines: List<MedicineEntity>? = null,
  @SerializedName("custom_medicines") val customMedicines: List<CustomMedicineEntity>? = null
) {

  companion object {

    /**
     * Walks the input once in order, so each output list keeps the input order; an empty input
     * yields three empty lists rather than nulls.
     */
    fun fromMedicines(medicines: List<Medicine>): MedicinesEntity {
      val oralList = mutableListOf<MedicineEntity>()
      val insulinList = mutableListOf<MedicineEntity>()
      val customList = mutableListOf<CustomMedicineEntity>()
      medicines.forEach {
       when (it) {
         is Medicine.Insulin -> insulinList.add(MedicineEntity(it))
         is Medicine.Oral -> oralList.add(MedicineEntity(it))
         is Medicine.Custom -> customList.add(CustomMedicineEntity(it))
       }
      }
      return MedicinesEntity(insulins = insulinList,
        oralMedicines = oralList,
        customMedicines = customList)
    }

  }

}
