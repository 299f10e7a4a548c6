/*
 * Carries an analysis link URL and picture URL under the JSON keys link_url and picture_url.
 */
package com.h2.chat.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.chat.data.model.AnalysisData

data class AnalysisDataEntity(
    @SerializedName("link_url") var linkUrl: String? = null,
    @SerializedName("picture_url") var pictureUrl: String? = null
) {
    /**
     * A null model leaves both URLs null.
     */
    constructor(data: AnalysisData?) : this(
        linkUrl = data?.linkUrl,
        pictureUrl = data?.pictureUrl
    )
}
