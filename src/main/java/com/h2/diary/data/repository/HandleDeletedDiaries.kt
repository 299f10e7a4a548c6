package com.h2.diary.data.repository

import com.h2.diary.data.model.Diary

private suspend fun DiaryRepository.handleDeletedDiaries(diaryList: List<Diary>) {
    // Diaries are marked first so the cache update sees them deleted, then the local rows go.
    diaryList.forEach { it.markAsDeleted() }
    updateCacheDiaries(diaryList, true)
    diaryLocalRepository.deleteDiaries(diaryList)
}
