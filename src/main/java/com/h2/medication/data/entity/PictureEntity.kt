/*
 * Gson-mapped picture reference with an optional id, full URL and thumbnail string.
 */
package com.h2.medication.data.entity

import com.google.gson.annotations.SerializedName

class PictureEntity {
    @SerializedName("id")
    var id: Long? = null


    @SerializedName("url")
    var url: String? = null


    @SerializedName("thumbnail")
    var thumbnail: String? = null
}
