/*
 * Maps a stored question onto plain fields, including its routing summary.
 */
package com.h2.premium.data.model

import com.h2.premium.data.entity.QuestionEntity

data class Question(
		var defaultRoutingId: Long = -1,
		var title: String = "",
		var type: String? = null,
		var summary: Summary? = null,
		var questionId: Long = 0
) {
	/**
	 * With a null entity, the ids become -1 and the title empty. The summary is still built,
	 * holding a default Rule.
	 */
	constructor(entity: QuestionEntity?) : this(
			defaultRoutingId = 	entity?.defaultRoutingId ?: -1,
			title = 			entity?.title ?: "",
			type = 				entity?.type,
			summary = 			Summary(entity?.summary),
			questionId = 		entity?.questionId?: -1
	)
}
