/*
 * Gson-mapped set of peer matching preferences (age, medication, diabetes type and duration) as
 * string lists, buildable from a Preference model.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.peer.data.model.Preference

data class PreferenceEntity(
    @SerializedName("age")
    var age: ArrayList<String>? = null,
    @SerializedName("medication")
    var medication: ArrayList<String>? = null,
    @SerializedName("diabetes_type")
    var diabetesType: ArrayList<String>? = null,
    @SerializedName("diabetes_duration")
    var diabetesDuration: ArrayList<String>? = null,
) {
    /**
     * Turns each Preference list into value strings; durations whose value is null are dropped, so
     * three durations with one null value give a two-item list.
     */
    constructor(data: Preference) : this(
        data.age,
        data.medication,
        arrayListOf(*data.diabetesType.map { it.value }.toTypedArray()),
        arrayListOf(*data.diabetesDuration.mapNotNull { it.value }.toTypedArray())
    )
}
