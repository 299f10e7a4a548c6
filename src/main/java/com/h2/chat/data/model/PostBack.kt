package com.h2.chat.data.model

import chat.entity.PostBackEntity
import com.h2.chat.data.enums.PostBackCategory
import java.io.Serializable

/**
 * A quick-reply option of a message: the label shown and the category sent back when tapped.
 */
data class PostBack(
    val data: PostBackCategory? = null,
    val label: String = ""
) : Serializable {

    constructor(entity: PostBackEntity?) : this(
        data = entity?.data,
        label = entity?.label ?: ""
    )
}
