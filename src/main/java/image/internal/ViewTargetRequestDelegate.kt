/*
 * Links an image request targeting a view to an optional Lifecycle and to the view's request
 * manager. start registers this object, and the target if it is an observer, then records itself
 * with the manager. dispose cancels the job and removes both observers. onDestroy hands disposal
 * to the manager. checkViewAttached records the request and then cancels it while the view is
 * detached.
 */
package image.internal

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.callback2.ViewCallback
import imageloader.setup.ImageLoader
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import lifecycles.awaitStarted
import lifecycles.reattachObserver

internal class ViewTargetRequestDelegate(
    private val imageLoader: ImageLoader,
    private val initialRequest: ImageRequest,
    private val target: ViewCallback<*>,
    private val lifecycle: Lifecycle?,
    private val job: Job,
) : RequestDelegate, DefaultLifecycleObserver {

    override suspend fun awaitDestroy() {
        lifecycle?.awaitStarted()
    }

    override fun checkViewAttached() {
        if (!target.view.isAttachedToWindow) {
            target.view.getRequestManager().setRequest(this)
            // Throwing CancellationException cancels the running coroutine rather than reporting
            // an error result. It comes after setRequest, so the manager already holds this
            // delegate.
            throw CancellationException("'ViewTarget.view' must be attached to a window.")
        }
    }

    override fun dispose() {
        job.cancel()
        (target as? LifecycleObserver)?.let { lifecycle?.removeObserver(it) }
        lifecycle?.removeObserver(this)
    }

    fun restartRequest() {
        imageLoader.enqueue(initialRequest)
    }

    override fun start() {
        // The lifecycle observer is added before the request is recorded with the manager.
        lifecycle?.addObserver(this)
        (target as? LifecycleObserver)?.let { lifecycle?.reattachObserver(it) }
        target.view.getRequestManager().setRequest(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        target.view.getRequestManager().dispose()
    }
}
