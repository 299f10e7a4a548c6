/*
 * Gson payload naming a diary and the note and food attachment ids deleted from it.
 */
package com.h2.diary.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.diary.data.model.AttachmentData

data class UploadAttachmentsEntity(
    @SerializedName("diary_id") val diaryId: Long?,
    @SerializedName("deleted_attachments") var deletedAttachments: AttachmentIdsEntity? = null
) {
    data class AttachmentIdsEntity(
        @SerializedName("note") val noteIds: List<Long>?,
        @SerializedName("food") val foodIds: List<Long>?
    )

    /**
     * Always creates the nested id object, so deletedAttachments is non-null here even when both
     * lists are null.
     */
    constructor(data: AttachmentData) : this(
        diaryId = data.diaryId,
        deletedAttachments = AttachmentIdsEntity(
            data.deletedNotePhotoIdList,
            data.deletedFoodPhotoIdList
        )
    )
}
