/*
 * Orders comments by creation time, oldest first, with null comments sorting before any non-null
 * one.
 */
package com.h2.peer.data.model

import java.util.Comparator

class CommentComparator : Comparator<Comment?> {
    override fun compare(o1: Comment?, o2: Comment?): Int {
        // Two nulls compare equal; a null against any comment gives -1, the reverse 1.
        return if (o1 == null) {
            if (o2 == null) {
                0
            } else {
                -1
            }
        } else {
            if (o2 == null) {
                1
            } else {
                // A missing createdAt counts as 0; equal times return 0.
                (o1.createdAt?.time ?: 0L).compareTo(o2.createdAt?.time ?: 0L)
            }
        }
    }
}
