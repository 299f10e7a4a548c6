/*
 * Signals completion of a fetch job, and does nothing when the job has no callback.
 */
package com.h2.diary.data.repository

private fun completeDiaryEntities(job: DiaryRepository.DiaryJob.FetchJob) {
    job.callback?.onComplete()
}
