package com.h2.chat.data.model

import chat.entity.ActionEntity
import java.io.Serializable

/**
 * The action button of a message: where it leads (dest), its text and its data.
 */
data class Action(
    val dest: String? = null,
    val message: String? = null,
    val data: ActionData? = null
) : Serializable {

    constructor(entity: ActionEntity?) : this(
        dest = entity?.dest,
        message = entity?.message,
        data = ActionData(entity?.data)
    )
}
