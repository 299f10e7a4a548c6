/*
 * Gson-serializable form of a Rule, with fields keyed by snake_case JSON names.
 */
package com.h2.premium.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.premium.data.model.Rule

data class RuleEntity(
    @SerializedName("routing_id") var routingId: Long? = null,
    @SerializedName("article_id") var articleId: Long? = null,
    @SerializedName("option") var option: String? = null,
) {
    /**
     * Copies each field from a Rule; a null Rule leaves all three fields null.
     */
    constructor(
        data: Rule?
    ) : this(
        routingId = data?.routingId,
        articleId = data?.articleId,
        option = data?.option
    )
}
