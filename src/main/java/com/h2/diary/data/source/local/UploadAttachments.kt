/*
 * Passes every file in the photo-to-file map, plus the attachment data, to the upload callback.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.AttachmentData
import com.h2.diary.data.model.DiaryPhoto
import java.io.File

/**
 * 上传附件
 */
private fun DiaryLocalDataSource.uploadAttachments(
    onUploadAttachments: Function2<List<File>, AttachmentData, Unit>,
    uploadFileMap: HashMap<DiaryPhoto, File>,
    data: AttachmentData,
) {
    onUploadAttachments(
        mutableListOf<File>().apply {
            // Only the map values are kept, and their order follows HashMap iteration, which is
            // unspecified.
            for (entry in uploadFileMap.entries) {
                add(entry.value)
            }
        },
        data
    )
}
