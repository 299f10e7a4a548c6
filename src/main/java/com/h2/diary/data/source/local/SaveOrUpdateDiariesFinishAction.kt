/*
 * Requests a retry upload only when some diaries were edited, wrapping them in a new batch, and
 * always reports the local list afterwards.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch

internal fun saveOrUpdateDiariesFinishAction(
    editedDiaryList: List<Diary>,
    onRetryUploadDiaryBatch: (DiaryBatch) -> Unit,
    onFinished: (List<Diary>) -> Unit,
    localDiaryList: List<Diary>
) {
    if (editedDiaryList.isNotEmpty()) {
        onRetryUploadDiaryBatch.invoke(DiaryBatch(diaryList = editedDiaryList))
    }
    onFinished.invoke(localDiaryList)
}
