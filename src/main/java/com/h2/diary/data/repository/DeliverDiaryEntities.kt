/*
 * Hands the fetched diaries to the job's callback, and is skipped when the callback is null.
 */
package com.h2.diary.data.repository

import com.h2.diary.data.model.Diary

private fun deliverDiaryEntities(job: DiaryRepository.DiaryJob.FetchJob, diaries: List<Diary>) {
    job.callback?.onSuccess(diaries)
}
