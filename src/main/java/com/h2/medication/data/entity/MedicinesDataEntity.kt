/*
 * Top-level Gson shape of a medicine catalogue: an update time plus lists of insulins, oral
 * medicines and insulin injectors, each holding MedicineDataEntity records.
 */
package com.h2.medication.data.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

data class MedicinesDataEntity(@SerializedName("update_at")
                               val updateTime: Date? = null,
                               @SerializedName("insulins")
                               val insulinData: List<InsulinDataEntity>? = null,
                               @SerializedName("oral_medicines")
                               val oralsData: List<MedicineDataEntity>? = null,
                               @SerializedName("insulin_injectors")
                               val injectorData: List<MedicineDataEntity>? = null) {

    /**
     * Groups insulin models under one type map, so insulin entries sit one level deeper than orals
     * and injectors.
     */
    data class InsulinDataEntity(@SerializedName("type")
                                 val type: Map<String, String>? = null,
                                 @SerializedName("models")
                                 val insulins: List<MedicineDataEntity>? = null)
}
