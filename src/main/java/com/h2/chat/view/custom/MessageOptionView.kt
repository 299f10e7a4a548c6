/*
 * Shows a popup row of equal square option tiles next to an anchor view. show() first fills the
 * row, with every tile sized from the one whose title is longest. It then sets this view's margins
 * so the row sits below the anchor if there is room, and above it otherwise, within the screen
 * margins. Next it shows the arrow that points back at the anchor and sizes the row's width from
 * the tile count. Tapping a tile runs that option's action and hides the popup.
 */
package com.h2.chat.view.custom

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.binding.MessageOptionBinding
import app.binding.MessageOptionItemBinding
import app.ui.ext.getImeHeight
import app.ui.ext.getStatusBarHeight
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.ui.util.ScreenMetrics
import com.h2.chat.model.data.MessageOption
import com.evvezo.android.h2syncapp.R

class MessageOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: MessageOptionBinding = MessageOptionBinding
        .inflate(LayoutInflater.from(context), this, true)

    private fun populateOptions(options: List<MessageOption>): Int {
        binding.layoutMessageOption.removeAllViews()
        // The option with the longest title gives the size used for every tile. An empty list
        // gives null, so the tiles fall back to WRAP_CONTENT.
        val maxTextOption = options.maxByOrNull { context.getString(it.titleRes).length }
        val optionSize = maxTextOption?.let { measureOptionSize(it) } ?: WRAP_CONTENT
        options.forEach { option ->
            val binding = MessageOptionItemBinding.inflate(LayoutInflater.from(context))

            // The option's action runs before the whole popup, not just the tile, is hidden.
            binding.root.setOnSingleTapListener {
                option.onClick.invoke()
                hideWithTransition()
            }
            binding.imageOption.setImageDrawable(ContextCompat.getDrawable(context, option.iconRes))
            binding.textOption.text = context.getString(option.titleRes)

            // Each tile is square, with width and height both set to the shared size.
            binding.root.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                width = optionSize
                height = optionSize
            }

            // this.binding is the popup's own binding; the local item binding above shadows the
            // name.
            this.binding.layoutMessageOption.addView(binding.root)
        }

        return optionSize
    }

    /**
     * Builds a throwaway tile and measures it with no constraints. The larger side becomes the
     * square size, so a tile measuring 120 by 90 gives 120.
     */
    private fun measureOptionSize(maxTextOption: MessageOption): Int {
        val binding = MessageOptionItemBinding.inflate(LayoutInflater.from(context))
        binding.imageOption.setImageDrawable(ContextCompat.getDrawable(context, maxTextOption.iconRes))
        binding.textOption.text = context.getString(maxTextOption.titleRes)

        val wSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val hSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        binding.root.measure(wSpec, hSpec)

        return maxOf(binding.root.measuredWidth, binding.root.measuredHeight)
    }

    private fun updateArrowVisibility(viewPosition: Int) {
        // 0 means the row is above the anchor, so the bottom triangle points down at it. Any other
        // value shows the top triangle.
        if (viewPosition == 0) {
            binding.imageBottomTriangle.showWithTransition()
            binding.imageTopTriangle.hideWithTransition()
        } else {
            binding.imageBottomTriangle.hideWithTransition()
            binding.imageTopTriangle.showWithTransition()
        }
    }

    private fun applyDimensionRatio(optionCount: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        // "W" makes the width follow the height at count:1, so three tiles 150 high give a row 450
        // wide.
        constraintSet.setDimensionRatio(binding.layoutMessageOption.id, "W, $optionCount:1")
        constraintSet.applyTo(binding.root)
    }

    /**
     * Returns 1 when the row is placed below the anchor and 0 when it is placed above.
     */
    private fun positionPopup(anchorView: View, optionCount: Int, optionSize: Int): Int {
        val screenHeight = ScreenMetrics.screenHeight(context).toInt()
        val screenWidth = ScreenMetrics.screenWidth(context).toInt()
        val activity = context as? Activity
        val statusBarHeight = activity?.getStatusBarHeight() ?: 0
        val imeHeight = activity?.getImeHeight() ?: 0

        // Height taken by the status bar and keyboard, removed from the usable screen height.
        val bottomOffset = statusBarHeight + imeHeight
        val visibleRect = Rect()
        val location = IntArray(2)
        anchorView.getLocalVisibleRect(visibleRect)
        anchorView.getLocationInWindow(location)

        // The anchor's visible rect is in its own coordinates, so adding its window location gives
        // window positions.
        val anchorCenterX = visibleRect.centerX() + location[0]
        val anchorBottom = visibleRect.bottom + location[1]
        // determine whether to show view above or below the anchor.
        var showOnBottom: Int
        val totalOptionWidth = optionSize * optionCount
        val arrowSize = resources.getDimension(R.dimen.small).toInt()
        val marginStart = resources.getDimension(R.dimen.xsmall).toInt()
        // Raised to at least marginStart so that coerceIn below never gets an empty range.
        val marginEnd = (screenWidth - totalOptionWidth - marginStart).coerceAtLeast(marginStart)
        // Centers the row on the anchor, kept between the margins. For example, an anchor center
        // of 500 with 3 tiles of 150 gives 500 - 225 = 275. If the row plus both margins is wider
        // than the screen, the row starts at the start margin.
        val leftPosition = (anchorCenterX - totalOptionWidth / 2).coerceIn(marginStart, marginEnd)
        // The row goes below when a tile fits between the anchor's bottom and the usable bottom.
        // For example, with a screen height of 2000, a 100 offset, an anchor bottom of 1500 and a
        // size of 150, 150 < 400 gives a top of 1400.
        val topPosition: Int = if (optionSize < (screenHeight - bottomOffset) - anchorBottom) {
            showOnBottom = 1
            anchorBottom - statusBarHeight
        } else {
            showOnBottom = 0
            // Above the anchor, the top leaves room for both the tile height and the arrow.
            location[1] - statusBarHeight - optionSize - arrowSize
        }.let { topMargin ->
            if (topMargin > 0) {
                topMargin
            } else {
                // A top that is not positive falls back to a spot near the middle of the usable
                // height, counted as above.
                showOnBottom = 0
                (screenHeight - bottomOffset) / 2 - optionSize
            }
        }

        (layoutParams as? MarginLayoutParams)?.let { params ->
            if (isRtl()) {
                // In RTL layouts the same left position is mirrored into a right margin.
                params.rightMargin = screenWidth - leftPosition - totalOptionWidth
            } else {
                params.leftMargin = leftPosition
            }
            params.topMargin = topPosition
        }

        // Places the arrow under the anchor center relative to the row's start. In RTL it is
        // mirrored from the row's other edge, because marginStart counts from the right.
        var arrowLeftPosition = anchorCenterX - leftPosition - arrowSize / 2
        if (isRtl()) {
            arrowLeftPosition = totalOptionWidth - arrowLeftPosition - arrowSize
        }

        (binding.imageBottomTriangle.layoutParams as? MarginLayoutParams)?.apply {
            this.marginStart = arrowLeftPosition
        }

        (binding.imageTopTriangle.layoutParams as? MarginLayoutParams)?.apply {
            this.marginStart = arrowLeftPosition
        }

        return showOnBottom
    }

    fun show(
        anchorView: View,
        options: List<MessageOption>,
    ) {
        val optionCount = options.size
        // The tile size must be known before positioning, and positioning decides which arrow
        // shows.
        val optionSize = populateOptions(options)
        val showOnBottom = positionPopup(anchorView, optionCount, optionSize)
        updateArrowVisibility(showOnBottom)
        applyDimensionRatio(optionCount)
        showWithTransition()
    }

    companion object
}
