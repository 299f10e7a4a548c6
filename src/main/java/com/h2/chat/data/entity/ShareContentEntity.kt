/*
 * Gson-mapped holder for a share subject and body under snake_case JSON keys; the secondary
 * constructor copies both values from a ShareContent model.
 */
package com.h2.chat.data.entity

import com.h2.chat.data.model.ShareContent
import com.google.gson.annotations.SerializedName

data class ShareContentEntity(
    @SerializedName("share_subject")
    var shareSubject: String? = null,
    @SerializedName("share_body")
    var shareBody: String? = null
) {
    constructor(content: ShareContent) : this(content.shareSubject, content.shareBody)
}
