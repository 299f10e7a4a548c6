package com.dalverex.h2.model.payment

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Model class of plan
 */
data class ServicePlan(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("syllabus")
    val syllabus: String? = null,
    @SerializedName("price")
    val price: Int = 0,
    @SerializedName("special_offer")
    val specialPrice: Int = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("details")
    val details: List<String>? = null,
    @SerializedName("cycle")
    val cycle: Int = 0,
    @SerializedName("cycle_unit")
    val cycleUnit: String? = null,
    @SerializedName("lang")
    val locale: String? = null,
    @SerializedName("hide_price")
    val isPriceHidden: Boolean? = false,
    @SerializedName("currency_code")
    val currencyCode: String? = null,
    @SerializedName("coordinates")
    val coordinates: List<String>? = null
) : Serializable
