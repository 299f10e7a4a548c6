/*
 * Gson payload with one nullable integer under the "id" key, null unless set.
 */
package com.h2.api.common.data.entity

import com.google.gson.annotations.SerializedName

data class ValueAbuseCommentEntity(
    @SerializedName("id") var id: Int? = null
)
