/*
 * Holds five on/off notification flags, built either directly or from an entity that may be null.
 */
package com.h2.peer.data.model

import com.h2.peer.data.entity.NotificationEntity
import java.io.Serializable

/**
 * As a data class, equals and copy cover all five flags, so two settings with matching flags
 * compare equal.
 */
data class Notification(
        var newRecommend: Boolean = false,
        var newComment: Boolean = false,
        var newFollower: Boolean = false,
        var newReply: Boolean = false,
        var statusUpdate: Boolean = false)
    : Serializable {

    /**
     * Builds the settings from an entity, using false for missing values.
     */
    constructor(entity: NotificationEntity?) : this(
            entity?.newRecommend ?: false,
            entity?.newComment ?: false,
            entity?.newFollower ?: false,
            entity?.newReply ?: false,
            entity?.statusUpdate ?: false
    )
}
