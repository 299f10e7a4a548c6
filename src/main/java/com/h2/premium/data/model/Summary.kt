/*
 * Groups one rule with an optional list of rules.
 */
package com.h2.premium.data.model

import com.h2.premium.data.entity.SummaryEntity

data class Summary(
		var rule: Rule? = null,
		var rules: List<Rule>? = null
) {
	/**
	 * The rule is never null here, while rules stays null when the entity or its list is null.
	 */
	constructor(entity: SummaryEntity?) : this(
			Rule(entity?.rule),
			entity?.rules?.mapTo(ArrayList()){Rule(it)}
	)
}
