/*
 * Maps a medicine picture's url and thumbnail to the JSON keys url and thumbnail; the secondary
 * constructor copies both unchanged.
 */
package com.h2.medication.model.entity

import com.google.gson.annotations.SerializedName
import com.h2.medication.model.data.MedicinePicture

data class MedicinePictureEntity(@SerializedName("url") val url: String? = null,
                                 @SerializedName("thumbnail") val thumbnail: String? = null) {

  constructor(data: MedicinePicture) : this(url = data.url,
    thumbnail = data.thumbnail)

}
