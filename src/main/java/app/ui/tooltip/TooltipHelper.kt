/*
 * Shows a coach mark over an activity: a ShowcaseView highlights the target view while a Tooltip
 * anchored above it carries the message. The ShowcaseView is built on the first show call and only
 * retargeted on later calls, because run on an existing instance returns non-null and skips the
 * builder. Its did-hide callback cancels any pending auto-dismiss, detaches the placeholder button
 * and notifies the optional DismissListener. Auto-dismiss posts dismissRunnable on a main-thread
 * Handler after three seconds. Both show and dismiss cancel that runnable first, so a stale timer
 * cannot hide a newer showcase.
 */
package app.ui.tooltip

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.annotation.StringRes
import app.ui.ext.hideWithTransition
import com.github.amlcurran.showcaseview.ShowcaseView
import com.evvezo.android.h2syncapp.R
import it.sephiroth.android.library.tooltip.Tooltip
import java.util.concurrent.TimeUnit
import com.github.amlcurran.showcaseview.targets.ViewTarget
import com.github.amlcurran.showcaseview.OnShowcaseEventListener

class TooltipHelper(private val activity: Activity) {

    interface DismissListener {
        fun onDismiss()
    }

    private var showcaseView: ShowcaseView? = null
    private var listener: DismissListener? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Replaces the showcase's own end button; it is empty, disabled and hidden through
     * hideWithTransition, and is created lazily on first use.
     */
    private val button: Button by lazy {
        Button(activity).apply {
            text = ""
            isEnabled = false
            hideWithTransition()
        }
    }

    private val dismissRunnable = Runnable {
        showcaseView?.hide()
    }

    /**
     * Cancels a pending auto-dismiss before hiding, so the timer cannot fire later against a
     * showcase that is shown again.
     */
    fun dismiss() {
        handler.removeCallbacks(dismissRunnable)
        showcaseView?.hide()
    }

    fun setListener(listener: DismissListener): TooltipHelper {
        this.listener = listener
        return this
    }

    /**
     * Shows a tooltip with a description for a given target view
     *
     * @param targetView Anchor View
     * @param messageResId String resource to set tooltip description
     * @param isAutoDismiss Boolean parameter to set dismiss after 3 seconds, default is false
     */
    fun show(
        targetView: View,
        @StringRes messageResId: Int,
        isAutoDismiss: Boolean = false
    ) {
        // Cancels a timer left by an earlier auto-dismiss show, so it cannot hide this one early.
        handler.removeCallbacks(dismissRunnable)
        showcaseView?.run {
            setTarget(ViewTarget(targetView))
            show()
        } ?: ShowcaseView.Builder(activity)
            .setTarget(ViewTarget(targetView))
            .replaceEndButton(button)
            .hideOnTouchOutside()
            .setShowcaseEventListener(object :
                OnShowcaseEventListener {
                override fun onShowcaseViewHide(showcase: ShowcaseView?) {}
                override fun onShowcaseViewDidHide(showcase: ShowcaseView?) {
                    handler.removeCallbacks(dismissRunnable)
                    showcase?.removeView(button)
                    listener?.onDismiss()
                }
                override fun onShowcaseViewTouchBlocked(motionEvent: MotionEvent?) {}
                override fun onShowcaseViewShow(showcase: ShowcaseView?) {}
            })
            .build().also { showcaseView = it }

        // a timeout of 0 keeps the tooltip until it is closed
        val timeout = if (isAutoDismiss) TimeUnit.SECONDS.toMillis(3) else 0L

        // With auto-dismiss on, the tooltip gets the same three-second timeout as the showcase
        // timer, so both go away together.
        showTooltip(targetView, messageResId, timeout)

        if (isAutoDismiss) {
            handler.postDelayed(dismissRunnable, TimeUnit.SECONDS.toMillis(3))
        }
    }

    private fun showTooltip(targetView: View, @StringRes messageResId: Int, timeout: Long) {
        val policy = Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false)
        val builder = Tooltip.Builder()
            .anchor(targetView, Tooltip.Gravity.TOP)
            .closePolicy(policy, timeout)
            .text(activity.getString(messageResId))
            .withArrow(true)
            .withStyleId(R.style.CustomTooltipStyle)
            .withOverlay(false)
            .build()

        Tooltip.make(activity, builder).show()
    }

    companion object
}
