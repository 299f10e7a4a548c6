package app.ui.highlight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Draws attention to a view by blinking it a few times. It stops, and the view is fully shown
 * again, on stop or when the owner is destroyed; a callback given to startWithCallback runs once
 * the blinking ends by itself.
 */
class ViewHighlighter(private val view: View, owner: LifecycleOwner) : DefaultLifecycleObserver {

    private var animator: ObjectAnimator? = null

    init {
        owner.lifecycle.addObserver(this)
    }

    fun start() = startWithCallback(null)

    fun startWithCallback(onEnd: (() -> Unit)?) {
        stop()
        animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.3f, 1f).apply {
            duration = 600L
            repeatCount = 2
            addListener(object : AnimatorListenerAdapter() {
                private var cancelled = false
                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    view.alpha = 1f
                    if (!cancelled) onEnd?.invoke()
                }
            })
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        view.alpha = 1f
    }

    override fun onDestroy(owner: LifecycleOwner) {
        stop()
        owner.lifecycle.removeObserver(this)
    }
}
