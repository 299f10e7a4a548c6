/*
 * Shows a shimmering placeholder with one, two or three content lines. The number of lines is read
 * once from the view's styled attributes while it is built, and the shimmer style is set right
 * after. Callers then switch the animation on and off with startLoading and stopLoading.
 */
package com.h2.food.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.evvezo.android.h2syncapp.R
import app.binding.DalvoTorLoadingBinding

class DalvoTorLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated into this view during construction, so the line views exist before the init block
     * reads the attributes.
     */
    private val binding: DalvoTorLoadingBinding = DalvoTorLoadingBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyAttributes(attrs, defStyleAttr)

        val shimmer = Shimmer.ColorHighlightBuilder()
            .setBaseColor(ContextCompat.getColor(context, R.color.gray_300))
            .setHighlightColor(ContextCompat.getColor(context, R.color.gray_100))
            .setDuration(3_000L)
            .setBaseAlpha(0.5f)
            .setTilt(0f)
            .build()
        binding.root.setShimmer(shimmer)
    }

    /**
     * The value 1 shows only line one and 2 shows lines one and two. Any other value shows all
     * three lines, including 0 and negatives.
     */
    private fun showLines(numOfLines: Int) {
        binding.viewContentLineOne.showWithTransition()
        when (numOfLines) {
            1 -> {
                binding.viewContentLineTwo.hideWithTransition()
                binding.viewContentLineThree.hideWithTransition()
            }

            2 -> {
                binding.viewContentLineTwo.showWithTransition()
                binding.viewContentLineThree.hideWithTransition()
            }

            else -> {
                binding.viewContentLineTwo.showWithTransition()
                binding.viewContentLineThree.showWithTransition()
            }
        }
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.DalvoTorLoadingView, defStyleAttr, 0)
            // Index 0 of the styleable array is read with a default of 0, so a missing attribute
            // falls into the all-three-lines branch.
            showLines(numOfLines = a.getInteger(0, 0))
            // The typed array must be recycled after reading and must not be used afterwards.
            a.recycle()
        }
    }

    fun startLoading() {
        binding.root.showShimmer(true)
    }

    fun stopLoading() {
        binding.root.hideShimmer()
    }
}
