/*
 * Shows a temporary toast view inside a parent layout and hides it after a delay. Builder collects
 * the message, the icon or animation asset, an optional click action and a dismiss listener. show
 * attaches the inflated view centered in the parent, binds its content, fades it in and posts a
 * timed dismiss on a main-thread handler. dismiss hides the view and cancels that pending
 * callback, so dismissing early also stops the timed dismiss listener call.
 */
package ui2

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.ext.hideWithTransition
import app.ui.ext.isVisible
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import app.binding.ViewBeginnerToastBinding

class ToastView private constructor(
    private val parentLayout: ViewGroup,
    @param:StringRes private val contentResId: Int,
    @param:DrawableRes private val iconResId: Int?,
    private val animationName: String,
    private val onClicked: (() -> Unit)?,
    private val dismissListener: DismissListener?,
) {
    /**
     * The handler uses the main looper, so the delayed dismiss runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The view is inflated without a parent, so its size comes from the WRAP_CONTENT parameters
     * given in addView.
     */
    private val binding: ViewBeginnerToastBinding =
        ViewBeginnerToastBinding.inflate(LayoutInflater.from(parentLayout.context), null, false)

    private fun addToLayout() {
        // Only a ConstraintLayout parent gets the view added, and Builder only accepts a
        // ConstraintLayout.
        if (parentLayout is ConstraintLayout) {
            // This check stops the view from being added twice when show runs again.
            if (parentLayout.indexOfChild(binding.root) == -1) {
                parentLayout.addView(
                    binding.root,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Connecting each side of the view to the same side of the parent with zero margin
                // centers it both vertically and horizontally.
                val set = ConstraintSet()
                val function: (Int) -> Unit = { side ->
                    set.connect(binding.root.id, side, parentLayout.id, side, 0)
                }
                // Cloning first keeps the other children's constraints, and applyTo writes the
                // merged set back to the parent.
                set.clone(parentLayout)
                function(ConstraintSet.BOTTOM)
                function(ConstraintSet.TOP)
                function(ConstraintSet.START)
                function(ConstraintSet.END)
                set.applyTo(parentLayout)
            }
        }
    }

    private fun bindContent() {
        // An explicit icon takes priority. Without one, the named animation asset is loaded and
        // played.
        iconResId?.let {
            binding.lottieIcon.setImageResource(it)
        } ?: run {
            binding.lottieIcon.setAnimation(animationName)
            binding.lottieIcon.playAnimation()
        }
        binding.contentText.setText(contentResId)
        // With no click action, the touch area is hidden and its listener is removed.
        if (onClicked == null) {
            binding.layoutTouchArea.hideWithTransition()
            binding.layoutTouchArea.setOnClickListener(null)
        } else {
            binding.layoutTouchArea.showWithTransition()
            // The toast is dismissed before the click action runs, and on this path
            // dismissListener is never called.
            binding.layoutTouchArea.setOnClickListener {
                dismiss()
                onClicked.invoke()
            }
        }
    }

    /**
     * The view is hidden only while it is still attached, but pending callbacks are removed in
     * every case.
     */
    fun dismiss() {
        if (parentLayout.indexOfChild(binding.root) != -1) {
            binding.root.hideWithTransition(parentLayout)
        }
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The default display time is 5000 ms, which is five seconds.
     */
    fun show(time: Long = 5000L) {
        // While the toast is visible, further calls do nothing and the running timer is not
        // restarted.
        if (!binding.root.isVisible()) {
            addToLayout()
            bindContent()
            binding.root.showWithTransition(parentLayout)
            // On the timed path, the listener is notified before the view is hidden.
            handler.postDelayed({
                dismissListener?.onDismiss()
                dismiss()
            }, time)
        }
    }

    /**
     * By default the Builder uses the beginner message with the "task_completed.json" animation,
     * with no icon, no click action and no listener.
     */
    class Builder(private val rootLayout: ConstraintLayout) {

        @StringRes
        private var contentResId: Int = R.string.beginner_toast

        @DrawableRes
        private var iconResId: Int? = null
        private var animationName: String = "task_completed.json"
        private var onClicked: (() -> Unit)? = null
        private var dismissListener: DismissListener? = null

        fun build(): ToastView {
            return ToastView(rootLayout, contentResId, iconResId, animationName, onClicked, dismissListener)
        }

        /**
         * This also switches the animation to "all_task_completed.json", which plays only if no
         * icon has been set.
         */
        fun setAllCompleteMessage(@StringRes resId: Int = R.string.beginner_all_complete_toast): Builder {
            contentResId = resId
            animationName = "all_task_completed.json"
            return this
        }

        fun setMessage(@StringRes resId: Int = R.string.beginner_toast): Builder {
            contentResId = resId
            animationName = "task_completed.json"
            return this
        }

        fun setDismissListener(listener: DismissListener): Builder {
            this.dismissListener = listener
            return this
        }

        fun setOnClickListener(onClicked: () -> Unit): Builder {
            this.onClicked = onClicked
            return this
        }

        /**
         * Setting an icon makes bindContent skip the animation entirely, and the message is
         * replaced as well.
         */
        fun setIcon(@DrawableRes iconResId: Int, @StringRes contentResId: Int): Builder {
            this.contentResId = contentResId
            this.iconResId = iconResId
            return this
        }
    }

    interface DismissListener {
        fun onDismiss()
    }

    companion object
}
