/*
 * Awaits the supplied save on the caller's dispatcher, then runs CreateDiaryTask on
 * Dispatchers.Main; a throwing save skips creation.
 */
package diary.presenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveDiaryJob(
    private val save: suspend () -> Unit,
    private val presenter: DiaryDetailPresenter
) {
    suspend fun run() {
        save()
        withContext(Dispatchers.Main) {
            CreateDiaryTask(presenter).run()
        }
    }
}
