/*
 * Runs as a WorkManager coroutine job that builds a shortcut generator, a program repository and
 * an H2ShortcutManager from the application context. It then asks the manager to apply the app
 * shortcuts.
 */
package com.h2.shortcut

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.h2.program.model.repository.ProgramRepository
import app.shortcut.H2ShortcutManager

/**
 * A worker that applies the app shortcuts.
 */
internal class ApplyH2ShortcutWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        return try {
            val generator = HealthShortcutGenerator.create(applicationContext)
            val repository = ProgramRepository.newInstance(applicationContext)
            val shortcutManager = H2ShortcutManager(generator, repository, applicationContext)
            shortcutManager.applyShortcut()
            Result.success()
        } catch (t: Exception) {
            Result.failure()
        }
    }

    companion object
}
