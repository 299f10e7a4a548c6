/*
 * Delivers the final diary list to the callback; an empty list triggers onDataNotAvailable instead
 * of onDataLoaded.
 */
package com.h2.diary.data.source.local

import callback.LoadDataCallback
import com.h2.diary.data.model.Diary

/**
 * 通知最后的结果
 */
private fun DiaryLocalDataSource.notifyDiaryListBeforeTheDate(
    diaryList: List<Diary>,
    callback: LoadDataCallback<Diary>,
) {
    if (diaryList.isNotEmpty()) {
        callback.onDataLoaded(diaryList)
    } else {
        callback.onDataNotAvailable()
    }
}
