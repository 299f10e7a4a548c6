/*
 * Sends a non-empty diary list to onDataLoaded, or calls onDataNotAvailable when it is empty, so
 * one callback method fires per call.
 */
package com.h2.diary.data.source.local

import callback.LoadDataCallback
import com.h2.diary.data.model.Diary

private fun DiaryLocalDataSource.notifyDiaryList(
    diaryList: List<Diary>,
    callback: LoadDataCallback<Diary>,
) {
    if (diaryList.isNotEmpty()) {
        callback.onDataLoaded(diaryList)
    } else {
        callback.onDataNotAvailable()
    }
}
