/*
 * Shows a message tooltip over an anchor view, with an overlay image and a bouncing message and
 * triangle. Callers chain setMessage and anchorTo, then call show. anchorTo waits for a layout
 * pass in which this view has a nonzero size, then moves the view by translation so that it sits
 * above the anchor. show fades the view in and starts two endless bounce animators, which are kept
 * in a list. reset stops them and hides the view, and init hides it from the start.
 */
package com.h2.diary.view.custom

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ViewDiaryEntryTooltipBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import util.DimensionUtils
import com.h2.baselib.controller.customView.BeginnerGuideOverlayDrawable
import it.sephiroth.android.library.tooltip.Tooltip

class DiaryEntryTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        ViewDiaryEntryTooltipBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the pending listener so that a later anchorTo can remove it. It is null once
     * positioning has run.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var anchorView: View? = null
    /**
     * Holds the animators that startBounce created, because they repeat forever and only
     * cancelAnimations stops them.
     */
    private val animators = mutableListOf<ObjectAnimator>()

    init {
        hideWithTransition()
    }

    fun setMessage(@StringRes messageResId: Int): DiaryEntryTooltipView {
        binding.textTooltipMessage.setText(messageResId)
        return this
    }

    fun anchorTo(anchorView: View): DiaryEntryTooltipView {
        this.anchorView = anchorView

        // Removing the earlier listener keeps an old anchor from also positioning the tooltip.
        layoutListener?.let { viewTreeObserver.removeOnGlobalLayoutListener(it) }

        layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // A zero width or height means the view has not been measured yet. The listener
                // waits for a later layout pass so the math below does not use a size of 0.
                if (width > 0 && height > 0) {
                    // Removing itself makes positioning run once per anchorTo call.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    layoutListener = null
                    positionTooltip(anchorView)
                }
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        return this
    }

    fun show() {
        showWithTransition()
        binding.imageTooltipOverlay.setImageDrawable(
            BeginnerGuideOverlayDrawable(context, Tooltip.Gravity.TOP)
        )
        startBounce()
    }

    fun reset() {
        cancelAnimations()
        hideWithTransition()
    }

    private fun positionTooltip(anchorView: View) {
        // Both locations are in window coordinates, so they share one origin.
        val anchorLocation = IntArray(2).also { anchorView.getLocationInWindow(it) }
        val anchorX = anchorLocation[0].toFloat()
        val anchorY = anchorLocation[1].toFloat()
        val ownLocation = IntArray(2).also { getLocationInWindow(it) }
        // Subtracting the current translation gives the untranslated layout position, so offsets
        // do not add up over repeated positioning. For example, a view laid out at 100 and
        // translated by 30 reports 130, and ownX is 100.
        val ownX = ownLocation[0].toFloat() - translationX
        val ownY = ownLocation[1].toFloat() - translationY

        val anchorCenterX = anchorX + anchorView.width / 2f
        val anchorCenterY = anchorY + anchorView.height / 2f
        val selfWidth = width.toFloat()

        //calculate X: centers tooltip horizontally over the anchor
        val x = anchorCenterX - selfWidth / 2f - ownX

        //calculate Y: aligns the overlay's center with the anchor's center, raised by 44
        val messageAndTriangle =
            binding.textTooltipMessage.height.toFloat() + binding.imageTooltipTriangle.height
        val overlayCenter = binding.imageTooltipOverlay.height / 2f
        val y = anchorCenterY - (messageAndTriangle + overlayCenter) - ownY - DimensionUtils.dpToPx(44)
        setTranslationX(x)
        setTranslationY(y)
    }

    private fun startBounce() {
        // Cancelling first stops repeated show calls from stacking animators.
        cancelAnimations()
        val anim1 = createBounceAnimator(binding.textTooltipMessage)
        val anim2 = createBounceAnimator(binding.imageTooltipTriangle)
        animators.add(anim1)
        animators.add(anim2)
        anim1.start()
        anim2.start()
    }

    private fun createBounceAnimator(view: View): ObjectAnimator {
        // Moves the view between -10 and 40 px, with 1200 ms per pass, and plays back and forth
        // without end.
        return ObjectAnimator.ofFloat(view, "translationY", -10f, 40f, -10f).apply {
            duration = 1200
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
    }

    private fun cancelAnimations() {
        animators.forEach { it.cancel() }
        animators.clear()
    }
}
