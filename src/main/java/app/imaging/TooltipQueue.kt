/*
 * Shows tooltips one at a time in the order they are enqueued, and only while the context is a
 * LifecycleOwner at least STARTED. When a tooltip hides or fails, its callback clears the showing
 * flag and pulls the next one. onResume retries while items are pending, and onDestroy drops the
 * queue and hides the current tooltip. If the context is not a LifecycleOwner, nothing is ever
 * shown.
 */
package app.imaging

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import it.sephiroth.android.library.tooltip.Tooltip
import java.util.LinkedList
import java.util.Queue

class TooltipQueue(private val context: Context) : DefaultLifecycleObserver {

    private var currentTooltip: Tooltip.TooltipView? = null
    /**
     * Stays true from show() until hide or failure, and while it is set showNextTooltip leaves the
     * queue untouched.
     */
    private var showing = false
    private val pendingQueue: Queue<Tooltip.TooltipView> = LinkedList()
    private val lock = Any()

    /**
     * Registering here makes onResume and onDestroy fire without callers adding the observer.
     */
    init {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    /**
     * Wraps the builder with a callback that chains to the next tooltip, and onShown runs whenever
     * this tooltip reports being shown. The new tooltip waits behind any pending ones.
     */
    fun enqueue(builder: Tooltip.Builder, onShown: (() -> Unit)?) {
        val tooltip = Tooltip.make(
            context,
            builder
                .withCallback(
                    object : Tooltip.Callback {
                        override fun onTooltipFailed(tooltip: Tooltip.TooltipView) {
                            showing = false
                            currentTooltip = null
                            showNextTooltip()
                        }

                        override fun onTooltipHidden(tooltip: Tooltip.TooltipView) {
                            showing = false
                            currentTooltip = null
                            showNextTooltip()
                        }

                        override fun onTooltipClose(tooltip: Tooltip.TooltipView, fromUser: Boolean, containsTouch: Boolean) = Unit

                        override fun onTooltipShown(tooltip: Tooltip.TooltipView) {
                            onShown?.invoke()
                        }
                    }
                ).build()
        )

        pendingQueue.add(tooltip)
        showNextTooltip()
    }

    private fun showNextTooltip() {
        // Below STARTED the queue is kept intact for onResume to drain.
        if ((context as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
            synchronized(lock) {
                when {
                    showing -> return@synchronized
                    else -> {
                        var currentTooltip: Tooltip.TooltipView? = null
                        pendingQueue
                            .poll()
                            ?.let {
                                currentTooltip = it
                                // Only mark as showing when there is a tooltip to show
                                showing = true
                                it.show()
                            }

                        // Stores the polled tooltip, or null when the queue was empty, so
                        // onDestroy hides the one on screen.
                        this.currentTooltip = currentTooltip
                    }
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        synchronized(lock) {
            pendingQueue.clear()
            showing = false
            currentTooltip?.hide()
            currentTooltip = null
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (pendingQueue.isNotEmpty()) {
            showNextTooltip()
        }
    }
}
