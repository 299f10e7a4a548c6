/*
 * Shows first-use hints anchored to one target view, each built from two tooltips of the tooltip
 * library: a styled text bubble with an arrow, and an empty overlay tooltip whose overlay image is
 * swapped for a guide drawable chosen by gravity. The public show methods differ only in string,
 * gravity and whether an onHidden callback is passed. Each one shows the text tooltip first, then
 * the overlay, and keeps both in fields. Closing the text tooltip or hiding the overlay calls
 * hideTooltips, which removes both together. Once a text tooltip is shown, the controller also
 * watches the lifecycle owner so a stop clears the hints.
 */
package com.h2.baselib.controller

import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.h2.baselib.controller.customView.BeginnerGuideOverlayDrawable
import com.evvezo.android.h2syncapp.R
import it.sephiroth.android.library.tooltip.Tooltip
import it.sephiroth.android.library.tooltip.TooltipOverlay
import java.lang.reflect.Field

class BeginnerHintController(
    private val targetView: View,
    private val lifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver {
    /**
     * Null when no hint is being shown. hideTooltips resets both fields to null, so calling it
     * again does nothing.
     */
    private var tooltip: Tooltip.TooltipView? = null
    private var overlayTooltip: Tooltip.TooltipView? = null

    private fun getString(@StringRes id: Int): String {
        return targetView.context.getString(id)
    }

    // Reads the tooltip's private overlay view via reflection
    private fun getViewOverlay(tooltipView: Tooltip.TooltipView): TooltipOverlay? {
        // Only fields declared on the runtime class itself are searched, not its superclasses. If
        // the name is absent, null is returned and the caller leaves the default overlay image in
        // place.
        var imageViewField: Field? = null
        val declaredFields = tooltipView.javaClass.declaredFields
        for (f in declaredFields) {
            if (f.name == "mViewOverlay") {
                imageViewField = f
                break
            }
        }

        if (imageViewField == null)
            return null

        // The field's previous accessibility is saved here and restored after the read.
        val accessible = imageViewField.isAccessible
        imageViewField.isAccessible = true
        // A safe cast, so a field holding some other type also yields null rather than throwing.
        val view = imageViewField.get(tooltipView) as? TooltipOverlay
        imageViewField.isAccessible = accessible

        return view
    }

    /**
     * onHidden runs only from onTooltipHidden. onTooltipClose hides both tooltips. The lifecycle observer
     * is registered from onTooltipShown, not here, so onStop is watched only once a tooltip reaches
     * that callback.
     */
    private fun showTooltip(text: String, gravity: Tooltip.Gravity, onHidden: (() -> Unit)? = null) {
        val context = targetView.context
        val builder = Tooltip.Builder()
            .anchor(targetView, gravity)
            .text(text)
            .withArrow(true).withStyleId(R.style.BeginnerHintStyle).withOverlay(false)
        val animation = Tooltip.AnimationBuilder()
        animation.setDuration(600).setRadius(20)
        val tooltipView = Tooltip.make(
            context,
            builder.floatingAnimation(animation.build()).closePolicy(
                Tooltip.ClosePolicy().insidePolicy(false, true).outsidePolicy(false, false), 0
            ).withCallback(object : Tooltip.Callback {
                override fun onTooltipFailed(view: Tooltip.TooltipView) {
                }

                override fun onTooltipHidden(view: Tooltip.TooltipView) {
                    onHidden?.invoke()
                }

                override fun onTooltipClose(
                    view: Tooltip.TooltipView, fromUser: Boolean,
                    containsTouch: Boolean
                ) {
                    // A close on the text bubble hides the overlay too, so the dimmed guide never
                    // stays on screen by itself.
                    hideTooltips()
                }

                override fun onTooltipShown(view: Tooltip.TooltipView) {
                    lifecycleOwner.lifecycle.addObserver(this@BeginnerHintController)
                }
            }).build()
        )
        tooltipView.show()
        tooltip = tooltipView
    }

    private fun showOverlayTooltip(gravity: Tooltip.Gravity) {
        val context = targetView.context
        val tooltipView = Tooltip.make(
            context,
            Tooltip.Builder()
                .anchor(targetView, Tooltip.Gravity.TOP)
                .maxWidth(0)
                .text("")
                .closePolicy(
                    Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(false, false), 0
                ).withStyleId(R.style.BeginnerHintStyle)
                .withOverlay(true)
                .withCallback(object : Tooltip.Callback {
                    override fun onTooltipFailed(view: Tooltip.TooltipView) {}

                    override fun onTooltipHidden(view: Tooltip.TooltipView) {
                        // Hiding the overlay also hides the text bubble, keeping the pair in step
                        // from either side.
                        hideTooltips()
                    }

                    override fun onTooltipClose(
                        view: Tooltip.TooltipView,
                        fromUser: Boolean,
                        containsTouch: Boolean
                    ) {
                    }

                    override fun onTooltipShown(view: Tooltip.TooltipView) {}
                })
                .build()
        )

        // The drawable is set before show so the overlay first appears with the guide image.
        getViewOverlay(tooltipView)?.setImageDrawable(
            BeginnerGuideOverlayDrawable(context, gravity)
        )
        tooltipView.show()
        overlayTooltip = tooltipView
    }

    fun hideTooltips() {
        tooltip?.hide()
        tooltip = null
        overlayTooltip?.hide()
        overlayTooltip = null
    }

    /**
     * Gravity TOP is used for both the bubble and the overlay drawable. onHidden fires when the
     * bubble is hidden, including when hideTooltips hides it.
     */
    fun showHintA(onHidden: () -> Unit): BeginnerHintController {
        val gravity = Tooltip.Gravity.TOP
        showTooltip(getString(R.string.beginner_a_hint1), gravity, onHidden)
        showOverlayTooltip(gravity)
        return this
    }

    fun showHintA2(): BeginnerHintController {
        val gravity = Tooltip.Gravity.TOP
        showTooltip(getString(R.string.beginner_a_hint2), gravity)
        showOverlayTooltip(gravity)
        return this
    }

    fun showAddDiaryHint(): BeginnerHintController {
        val gravity = Tooltip.Gravity.TOP
        showTooltip(getString(R.string.promoted_view_add_diary), gravity)
        showOverlayTooltip(gravity)
        return this
    }

    fun showFoodAiHint(): BeginnerHintController {
        val gravity = Tooltip.Gravity.TOP
        showTooltip(getString(R.string.tooltip_food_ai_recognition), gravity)
        showOverlayTooltip(gravity)
        return this
    }

    fun showHintB(onHidden: () -> Unit): BeginnerHintController {
        val gravity = Tooltip.Gravity.TOP
        showTooltip(getString(R.string.beginner_b_hint), gravity, onHidden)
        showOverlayTooltip(gravity)
        return this
    }

    fun showHintC(onHidden: () -> Unit): BeginnerHintController {
        // The only hint using BOTTOM: the bubble sits below the target and the drawable is built
        // for BOTTOM, while the overlay anchor stays TOP.
        val gravity = Tooltip.Gravity.BOTTOM
        showTooltip(getString(R.string.beginner_c_hint), gravity, onHidden)
        showOverlayTooltip(gravity)
        return this
    }

    /**
     * The observer is removed before hiding. It is added again only when a later tooltip reaches
     * onTooltipShown, so each stop clears the current tooltips exactly once.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        lifecycleOwner.lifecycle.removeObserver(this)
        hideTooltips()
    }
}
