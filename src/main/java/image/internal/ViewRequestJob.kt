/*
 * Holds the deferred result of a view's current image request, which setJob can swap. Volatile, so
 * readers on any thread see the latest job.
 */
package image.internal

import android.view.View
import kotlinx.coroutines.Deferred

internal class ViewRequestJob(
    private val view: View,
    job: Deferred<ImageResult>
) : RequestDisposable {

    @Volatile
    private var currentJob = job

    override val job: Deferred<ImageResult>
        get() = currentJob

    fun setJob(job: Deferred<ImageResult>) {
        currentJob = job

    }
}
