/*
 * Reports one diary's attachment upload: Success carries a photo list, Failed only the diary id.
 */
package com.h2.diary.data.model

import com.h2.models.diary.DiaryPhoto

interface UploadAttachmentsResult {
  data class Success(val diaryId: Long, val photoList: List<DiaryPhoto>) : UploadAttachmentsResult

  data class Failed(val diaryId: Long) : UploadAttachmentsResult
}
