/*
 * Serializable model of three privacy permission flags, each defaulting to false.
 */
package com.h2.peer.data.model

import com.h2.peer.data.entity.PrivacyEntity
import java.io.Serializable

data class Privacy(
    var isAllowComment: Boolean = false,
    var isEnableSharingLink: Boolean = false,
    var isAllowAddPartner: Boolean = false
): Serializable {
    /**
     * A null entity, or any null field in it, leaves that flag false.
     */
    constructor(entity: PrivacyEntity?): this(
        isAllowComment = entity?.isAllowComment ?: false,
        isEnableSharingLink = entity?.isEnableSharingLink ?: false,
        isAllowAddPartner = entity?.isAllowAddPartner ?: false,
    )
}
