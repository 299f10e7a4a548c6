/*
 * One comment converted from a nullable entity; a parentId of 0 marks a top-level comment.
 */
package com.h2.peer.data.model

import com.h2.peer.data.emuns.CommentAttribute
import com.h2.peer.data.entity.CommentEntity
import java.util.Date

data class Comment(
    var mentionIdentify: String = "",
    var attribute: CommentAttribute = CommentAttribute.RAW_MESSAGE,
    var content: String = "",
    var parentId: Long = PARENT_ID_ROOT,
    var identify: String? = null,
    var id: Long = 0L,
    var createdAt: Date? = null
) {
    /**
     * Null strings become empty, attribute defaults to RAW_MESSAGE, and id and parentId default to
     * 0, so a null entity gives a root comment with id 0.
     */
    constructor(commentDTO: CommentEntity?) : this(
        commentDTO?.mentionIdentify ?: "",
        commentDTO?.attribute ?: CommentAttribute.RAW_MESSAGE,
        commentDTO?.content ?: "",
        commentDTO?.parentId ?: PARENT_ID_ROOT,
        commentDTO?.identify,
        commentDTO?.id ?: 0L,
        commentDTO?.createdAt
    )

    fun isRoot(): Boolean {
        return parentId == PARENT_ID_ROOT
    }

    companion object {
        private const val PARENT_ID_ROOT = 0L
    }
}
