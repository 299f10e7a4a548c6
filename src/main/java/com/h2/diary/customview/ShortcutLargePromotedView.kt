/*
 * Shows a large promoted shortcut card with a title, a description, a time and an animation, above
 * a speech-bubble arrow whose triangle points at an anchor view. It overrides
 * updateArrowBackground and playAnimationIfIdle from BasePromotedView and gets anchorView() and
 * updateTimeMillis from that class. Each setter returns the view, so a caller can chain the
 * setters.
 */
package com.h2.diary.customview

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.OffsetEdgeTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment
import com.evvezo.android.h2syncapp.R
import util.DimensionUtils
import extensions.clearText
import databinding.ShortcutLargePromotedBinding

@StabilityInferred(parameters = 0)
class ShortcutLargePromotedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BasePromotedView(context, attrs, defStyleAttr) {
    private val binding: ShortcutLargePromotedBinding =
        ShortcutLargePromotedBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Rebuilds the arrow's fill on every call. The shape has 6dp rounded corners, and a 20dp
     * triangle on its bottom edge is shifted sideways so its tip lines up with the anchor's
     * center.
     */
    override fun updateArrowBackground() {
        val arrowCenter = binding.arrow.x + binding.arrow.width / 2
        val anchorCenter = anchorView()?.let { it.x + it.width / 2 }
        // Both centers come from x, which is relative to each view's own parent. With no anchor
        // the offset is 0 and the triangle stays centered. For example, an arrow at x=100 with
        // width 40 gives a center of 120, an anchor at x=200 with width 60 gives 230, and the tip
        // moves 110px right.
        val edgeOffset = anchorCenter?.let { it - arrowCenter } ?: 0f
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(DimensionUtils.dpToPx(6))
            .setBottomEdge(
                OffsetEdgeTreatment(
                    TriangleEdgeTreatment(DimensionUtils.dpToPx(20), false),
                    edgeOffset,
                ),
            )
            .build()
        val materialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        materialShapeDrawable.setTint(ContextCompat.getColor(context, R.color.primary_dark))
        materialShapeDrawable.setPaintStyle(Paint.Style.FILL)
        binding.arrow.background = materialShapeDrawable
    }

    override fun playAnimationIfIdle() {
        // A running animation is left to continue rather than being started again.
        if (binding.animationView.isAnimating) return

        binding.animationView.playAnimation()
    }

    fun setTitleRes(@StringRes resId: Int): ShortcutLargePromotedView {
        binding.textTitle.setText(resId)
        return this
    }

    fun clearTitle(): ShortcutLargePromotedView {
        binding.textTitle.clearText()
        return this
    }

    fun setDescriptionRes(@StringRes resId: Int): ShortcutLargePromotedView {
        binding.textDescription.setText(resId)
        return this
    }

    /**
     * Only sets the asset and a repeat count of 1. Playback is left to playAnimationIfIdle.
     */
    fun setAnimationAsset(assetName: String): ShortcutLargePromotedView {
        binding.animationView.setAnimation(assetName)
        binding.animationView.repeatCount = 1
        return this
    }

    /**
     * Delegates to the base class's updateTimeMillis so the call can sit in a setter chain.
     */
    fun setTimeMillis(timeInMillis: Long): ShortcutLargePromotedView {
        updateTimeMillis(timeInMillis)
        return this
    }
}
