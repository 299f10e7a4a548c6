/*
 * Gson payload with one nullable string under the "identify" key, null unless set.
 */
package com.h2.api.common.data.entity

import com.google.gson.annotations.SerializedName

data class ValueAbuseProfileEntity(
    @SerializedName("identify") var identify: String? = null
)
