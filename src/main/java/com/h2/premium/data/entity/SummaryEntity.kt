/*
 * Gson-serializable form of a Summary: one rule plus a list of rules.
 */
package com.h2.premium.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.premium.data.model.Summary

data class SummaryEntity(
    @SerializedName("rule") var rule: RuleEntity? = null,
    @SerializedName("rules") var rules: List<RuleEntity>? = null
) {
    /**
     * rule always gets an entity, even from a null Summary, while rules stays null if absent.
     */
    constructor(
        data: Summary?
    ) : this(
        rule = RuleEntity(data?.rule),
        rules = data?.rules?.map { RuleEntity(it) }
    )
}
