/*
 * Serializable link and picture URL pair, built either directly or from analysis.AnalysisData.
 */
package com.h2.chat.data.model

import java.io.Serializable

data class AnalysisData (
        var linkUrl: String = "",
        var pictureUrl: String = ""
) : Serializable {
    /**
     * A null source or a null getter result becomes an empty string.
     */
    constructor(source: analysis.AnalysisData?): this() {
        this.linkUrl = source?.getLinkUrl() ?: ""
        this.pictureUrl = source?.getPictureUrl() ?: ""
    }

}
