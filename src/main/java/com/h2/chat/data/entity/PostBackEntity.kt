/*
 * Gson-mapped postback pairing a PostBackCategory with its label, copied field by field from a
 * PostBack model; a null PostBack leaves both fields null.
 */
package com.h2.chat.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.chat.data.enums.PostBackCategory
import com.h2.chat.data.model.PostBack

data class PostBackEntity(
    @SerializedName("data")
    var data: PostBackCategory? = null,

    @SerializedName("label")
    var label: String? = null,

    ) {
    constructor(data: PostBack?) : this(
        data?.data,
        data?.label,
    )
}
