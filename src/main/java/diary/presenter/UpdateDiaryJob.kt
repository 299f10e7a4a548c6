/*
 * Awaits the supplied save, then runs UpdateDiaryTask on Dispatchers.Main; if save throws, the
 * update never starts.
 */
package diary.presenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateDiaryJob(
    private val save: suspend () -> Unit,
    private val presenter: DiaryDetailPresenter
) {
    suspend fun run() {
        save()
        withContext(Dispatchers.Main) {
            UpdateDiaryTask(presenter).run()
        }
    }
}
