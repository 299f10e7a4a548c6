/*
 * Shows a small promoted shortcut: a title card whose tinted speech-bubble background points a
 * triangle at an anchor view, plus an animation. The arrow offset is measured in window
 * coordinates, so the anchor and the card need not share a parent. applyConstraints rearranges the
 * layout at runtime: the animation moves to the top end corner and the title card spans the parent
 * with an end margin. Each setter returns the view, so a caller can chain the setters.
 */
package com.h2.diary.customview

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.OffsetEdgeTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment
import com.evvezo.android.h2syncapp.R
import util.DimensionUtils
import databinding.ShortcutSmallPromotedBinding

@StabilityInferred(parameters = 0)
class ShortcutSmallPromotedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BasePromotedView(context, attrs, defStyleAttr) {
    private val binding: ShortcutSmallPromotedBinding =
        ShortcutSmallPromotedBinding.inflate(LayoutInflater.from(context), this, true)

    override fun updateArrowBackground() {
        val location = IntArray(2)
        // If anchorView() is null, location stays at 0,0 and the width counts as 0. The anchor
        // center is then the window's left edge, so the tip is pushed left instead of staying
        // centered.
        anchorView()?.getLocationInWindow(location)

        // Horizontal distance from the title card's center to the anchor's center, in window coordinates
        val x = location[0].toFloat()
        val anchorCenter = x + (anchorView()?.width ?: 0) / 2f
        val titleCardLocation = IntArray(2)
        binding.titleCard.getLocationInWindow(titleCardLocation)
        // For example, an anchor at window x=300 with width 80 gives a center of 340, and a card
        // at x=100 with width 200 gives 200, so the 16dp triangle shifts 140px right of the card's
        // middle.
        val edgeOffset = anchorCenter - titleCardLocation[0] - binding.titleCard.width / 2
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(DimensionUtils.dpToPx(6))
            .setBottomEdge(
                OffsetEdgeTreatment(
                    TriangleEdgeTreatment(DimensionUtils.dpToPx(16), false),
                    edgeOffset,
                ),
            )
            .build()
        val materialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        // Uses the 90-alpha colour resource, and the drawable replaces the title card's own
        // background because this layout has no separate arrow view.
        materialShapeDrawable.setTint(ContextCompat.getColor(context, R.color.primary_dark_alpha_90))
        materialShapeDrawable.setPaintStyle(Paint.Style.FILL)
        binding.titleCard.background = materialShapeDrawable
    }

    override fun playAnimationIfIdle() {
        if (binding.animationView.isAnimating) return

        binding.animationView.playAnimation()
    }

    /**
     * Clones the root's current constraints so the views left untouched keep theirs, then replaces
     * only the listed anchors. Nothing changes on screen until applyTo runs.
     */
    fun applyConstraints(): ShortcutSmallPromotedView {
        val parentLayout = binding.root
        val animationViewId = binding.animationView.id
        val titleCardId = binding.titleCard.id
        val constraints = ConstraintSet().apply {
            clone(parentLayout)

            // START is cleared and never reconnected, so the animation hugs the parent's end edge
            // instead of being held between its old start and its new end.
            clear(animationViewId, ConstraintSet.START)
            clear(animationViewId, ConstraintSet.END)
            connect(animationViewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(animationViewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

            // The title card spans from the parent's start with no margin to its end, with the
            // xxlarge dimension as the end margin.
            val end = resources.getDimensionPixelSize(R.dimen.xxlarge)
            clear(titleCardId, ConstraintSet.START)
            clear(titleCardId, ConstraintSet.END)
            connect(titleCardId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            connect(titleCardId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, end)
        }
        constraints.applyTo(parentLayout)
        return this
    }

    fun setTitleRes(@StringRes value: Int): ShortcutSmallPromotedView {
        binding.textTitle.setText(value)
        return this
    }

    /**
     * Only sets the asset and a repeat count of 1. Playback is left to playAnimationIfIdle.
     */
    fun setAnimationAsset(assetName: String): ShortcutSmallPromotedView {
        binding.animationView.setAnimation(assetName)
        binding.animationView.repeatCount = 1
        return this
    }
}
