/*
 * Shows a tip snackbar whose body is a Compose view; it is built through a Builder, closes itself
 * after a delay and can also be closed from its cancel icon. A companion-level reference holds the
 * instance currently shown. Because of it, show() first dismisses whatever tip any instance has
 * up, so at most one is on screen. show() posts a delayed dismiss on a main-thread handler.
 * dismiss() cancels that post, dismisses the snackbar and clears the shared reference if it still
 * points at this instance. The lifecycle owner's destroy event also calls dismiss().
 */
package app.diary.ui3

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.common.AppTheme
import com.google.android.material.snackbar.Snackbar
import com.evvezo.android.h2syncapp.R

class TipSnackBar private constructor(
    lifecycleOwner: LifecycleOwner,
    private val viewGroup: ViewGroup,
    private val message: String,
    @param:DrawableRes private val iconResId: Int,
    private val durationMs: Int,
    private val anchorView: View?,
) : DefaultLifecycleObserver {
    class Builder(
        private val lifecycleOwner: LifecycleOwner,
        private val viewGroup: ViewGroup,
    ) {
        private var message: String = ""
        /**
         * Only the message and anchor have setters, so every built tip uses this icon and duration
         * default. An icon of 0 makes the content skip the leading image.
         */
        @DrawableRes private var iconResId: Int = 0
        /**
         * Auto-dismiss delay in milliseconds: 3000 means the tip closes three seconds after
         * show().
         */
        private var durationMs: Int = 3000
        private var anchorView: View? = null

        fun setMessage(message: String) = apply { this.message = message }
        fun setAnchorView(view: View) = apply { this.anchorView = view }
        fun build(): TipSnackBar {
            return TipSnackBar(
                lifecycleOwner,
                viewGroup,
                message,
                iconResId,
                durationMs,
                anchorView,
            )
        }
    }

    private val context: Context = viewGroup.context
    private var snackbar: Snackbar? = null
    private var dismissRunnable: Runnable? = null

    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun createComposeView(): View {
        val composeView = ComposeView(context)
        composeView.setContent {
            AppTheme.Theme {
                // The cancel icon's tap calls dismiss(), which also cancels the pending
                // auto-dismiss.
                displayTipSnackBar(message, iconResId) {
                    dismiss()
                }
            }
        }
        return composeView
    }

    fun dismiss() {
        // Removing the pending runnable stops the timer from firing again after a manual close.
        dismissRunnable?.let { handler.removeCallbacks(it) }
        snackbar?.dismiss()
        snackbar = null

        // Clears the shared reference only while it still points here, so a late dismiss from an
        // older instance cannot wipe out a newer one.
        if (currentInstance == this) {
            currentInstance = null
        }
    }

    fun show() {
        // Dismiss current Instance to avoid multiple snackbar shown
        currentInstance?.dismiss()

        Snackbar.make(
            viewGroup,
            "",
            Snackbar.LENGTH_INDEFINITE
        ).let { sn ->
            sn.animationMode = Snackbar.ANIMATION_MODE_SLIDE

            // Transparent, so the Compose content's own rounded background is the only one
            // visible.
            sn.view.setBackgroundColor(sn.context.getColor(R.color.transparent))
            sn.view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(
                    0, 0, 0, viewGroup.context.resources.getDimensionPixelSize(
                        R.dimen.medium_large,
                    )
                )
            }

            (sn.view as ViewGroup).addView(createComposeView())

            anchorView?.let { anchor ->
                sn.setAnchorView(anchor)
            }

            snackbar = sn
            // Recorded before showing, so the next show() from any instance can dismiss this one.
            currentInstance = this
            sn.show()

            dismissRunnable = Runnable { dismiss() }
            handler.postDelayed(dismissRunnable!!, durationMs.toLong())
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        dismiss()
    }

    companion object {
        private var currentInstance: TipSnackBar? = null
    }
}
