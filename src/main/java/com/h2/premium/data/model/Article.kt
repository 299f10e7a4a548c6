/*
 * Non-null Article model built from a nullable ArticleEntity.
 */
package com.h2.premium.data.model

import com.h2.premium.data.entity.ArticleEntity

data class Article(
    var content: String = "",
    var articleId: Long = 0
) {
    /**
     * A null entity or null fields fall back to empty content and id 0.
     */
    constructor(entity: ArticleEntity?) : this(
        content = entity?.content ?: "",
        articleId = entity?.articleId ?: 0
    )
}
