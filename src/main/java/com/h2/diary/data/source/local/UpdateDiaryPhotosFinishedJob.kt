/*
 * Wraps a no-argument callback so that running the job simply invokes it.
 */
package com.h2.diary.data.source.local

class UpdateDiaryPhotosFinishedJob(
    private val onFinished: () -> Unit
) {
    suspend fun run() {
        onFinished()
    }
}
