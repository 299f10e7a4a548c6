/*
 * Runs a caller-supplied computation and hands its result to a callback, set up through chained
 * setters and then one of three start methods. Every launch is parented to the shared job, so
 * cancel stops all pending runs at once and isDone reports whether any is still running.
 */
package core.async

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoroutinesManager<Result> {

    /**
     * Parent of each launched coroutine; it is replaced after cancel because a cancelled parent
     * would cancel any new child at once.
     */
    private var job = Job()
    private var doInBackground: (() -> Result)? = null
    private var onResult: ((Result) -> Unit)? = null

    companion object {
        /**
         * Shared by all instances; when false, start runs the computation synchronously on the
         * caller's thread.
         */
        private var useCoroutines = true
    }

    private suspend fun doAsync(scope: CoroutineScope) {
        // The async inherits the scope's Main dispatcher, so doInBackground runs on the main
        // thread here.
        val result = scope.async {
            doInBackground!!.invoke()
        }.await()
        this.onResult?.invoke(result)
    }

    private fun deliverResult() {
        val result = this.doInBackground!!.invoke()
        // A null result skips onResult entirely, while the coroutine paths pass null through.
        result?.let { this.onResult?.invoke(it) }
    }

    private fun resetJob() {
        job = Job()
    }

    fun cancel() {
        job.cancel()
        resetJob()
    }

    fun setDoInBackground(func: () -> Result): CoroutinesManager<Result> {
        this.doInBackground = func
        return this
    }

    fun isDone(): Boolean {
        // Completed children detach from a Job, so this is true once every launched run has
        // finished, and also before any start.
        return job.children.none()
    }

    fun setOnResult(func: (Result) -> Unit): CoroutinesManager<Result> {
        this.onResult = func
        return this
    }

    fun start() {
        if (this.doInBackground == null) throw IllegalStateException("Plz init doInBackground before start.")
        if (useCoroutines) {
            val scope = CoroutineScope(Dispatchers.Main + job)
            scope.launch {
                doAsync(scope)
            }
        }
        else {
            deliverResult()
        }
    }

    fun startIO(
        block: (suspend CoroutineScope.() -> Unit)? = null
    ) {
        // A supplied block replaces the doInBackground/onResult pair; doInBackground is required
        // only when no block is given.
        if (block == null && this.doInBackground == null) throw IllegalStateException("Plz init doInBackground before start.")

        val scope = CoroutineScope(Dispatchers.IO + job)
        scope.launch {
            if (block == null) {
                val resultI = doInBackground!!.invoke()
                // The result is computed on the IO pool and delivered on Main, so onResult may
                // touch the UI.
                withContext(Dispatchers.Main) {
                    onResult?.invoke(resultI)
                }
            } else block.invoke(this)
        }
    }

    fun startSingle(
        block: (suspend CoroutineScope.() -> Unit)? = null
    ) {
        if (block == null && this.doInBackground == null) throw IllegalStateException("Plz init doInBackground before start.")
        // A new single-thread executor is made for each call, and invokeOnCompletion shuts it down
        // whether the coroutine finishes or is cancelled.
        val context = Executors.newSingleThreadExecutor()
        CoroutineScope(context.asCoroutineDispatcher() + job).launch {
            if (block == null) {
                val resultI = doInBackground!!.invoke()
                withContext(Dispatchers.Main) {
                    onResult?.invoke(resultI)
                }
            } else block.invoke(this)
        }.invokeOnCompletion { context.shutdown() }
    }
}
