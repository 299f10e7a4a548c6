/*
 * Gson-mapped article payload built from an Article model, where a null model leaves both fields
 * null.
 */
package com.h2.premium.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.premium.data.model.Article

data class ArticleEntity(

    @SerializedName("content")
    var content: String? = null,

    @SerializedName("article_id")
    var articleId: Long? = null
) {
    constructor(data: Article?) : this(
        content = data?.content,
        articleId = data?.articleId,
    )
}
