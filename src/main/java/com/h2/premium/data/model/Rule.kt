/*
 * Links a routing id and an option to an article id.
 */
package com.h2.premium.data.model

import com.h2.premium.data.entity.RuleEntity

data class Rule(
		var routingId: Long = 0L,
		var articleId: Long = 0L,
		var option: String = ""
) {

	/**
	 * A null entity or field falls back to 0 or an empty option.
	 */
	constructor(entity: RuleEntity?) : this(
		routingId = entity?.routingId ?: 0L,
		articleId = entity?.articleId ?: 0L,
		option = entity?.option ?: ""
	)
}
