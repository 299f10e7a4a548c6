/*
 * Non-null Form model with message, title and two form ids, built from a FormEntity.
 */
package com.h2.premium.data.model

import com.h2.premium.data.entity.FormEntity

data class Form(
    var message: String = "",
    var title: String = "",
    var formId: Long = 0,
    var followUpFormId: Long = 0
) {
    /**
     * A null entity or null fields map to empty strings and ids of 0.
     */
    constructor(
        entity: FormEntity?
    ) : this(
        message = entity?.message ?: "",
        title = entity?.title ?: "",
        formId = entity?.formId ?: 0,
        followUpFormId = entity?.followUpFormId ?: 0
    )
}
