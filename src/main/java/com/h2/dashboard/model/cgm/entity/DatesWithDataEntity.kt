/*
 * Gson reads the dates_with_data JSON array into this nullable list of strings.
 */
package com.h2.dashboard.model.cgm.entity

import com.google.gson.annotations.SerializedName

data class DatesWithDataEntity(

    @SerializedName("dates_with_data")
    val datesWithData: List<String>? = null

)
