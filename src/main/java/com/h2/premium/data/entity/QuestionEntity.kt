/*
 * Gson-mapped question record, buildable from a Question model, holding its routing id, title,
 * type, summary and id.
 */
package com.h2.premium.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.premium.data.model.Question

data class QuestionEntity(
    @SerializedName("default_routing_id") var defaultRoutingId: Long? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("summary") var summary: SummaryEntity? = null,
    @SerializedName("question_id") var questionId: Long? = null
) {
    /**
     * SummaryEntity is always constructed here, even for a null Question, so summary is never null
     * when this constructor is used.
     */
    constructor(it: Question?) : this(it?.defaultRoutingId, it?.title, it?.type,
                                      SummaryEntity(it?.summary),
                                      it?.questionId)
}
