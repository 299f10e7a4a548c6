/*
 * Holds one image reference for Gson, made up of an id, source, url and thumbnail.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.peer.data.emuns.ImageSource
import com.h2.peer.data.model.PeriodImage

data class PeriodImageEntity (
    @SerializedName("id")
    var id: Int? = 0,
    @SerializedName("source")
    var source: ImageSource? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("thumbnail")
    var thumbnail: String? = null,
) {
    /**
     * Copies the four PeriodImage fields by position. A null argument makes every field null,
     * including id, whose 0 default is then overridden.
     */
    constructor(data:PeriodImage?) : this(
        data?.id,
        data?.source,
        data?.url,
        data?.thumbnail
    )
}
