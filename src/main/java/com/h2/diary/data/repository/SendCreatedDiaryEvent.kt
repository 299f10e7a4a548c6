/*
 * Suspending repository extension that emits a created-diary event by delegating to
 * sendManualDiaryEvent.
 */
package com.h2.diary.data.repository

private suspend fun DiaryRepository.sendCreatedDiaryEvent() {
    sendManualDiaryEvent()
}
