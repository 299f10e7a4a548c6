/*
 * A two-option segmented switch. A tap on either label and a call to setCurrentItem both run the
 * same select routine. That routine slides the shared highlight block under the chosen label,
 * darkens that label while greying the other, and reports 0 or 1 to the listener. The listener is
 * a single field, so choosing an option in code notifies it just as a tap does.
 */
package com.h2.guide.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import app.ui.util.KeyboardUtils
import com.evvezo.android.h2syncapp.R
import listeners.PositionListener
import app.binding.SwitchObraLixLevelBinding

class ObraLixLevelSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SwitchObraLixLevelBinding.inflate(LayoutInflater.from(context), this, true)

    private var itemSelectedListener: PositionListener? = null

    init {
        binding.textItem1.setOnClickListener { selectItem1() }
        binding.textItem2.setOnClickListener { selectItem2() }
    }

    fun setOptionTexts(text1: String, text2: String) {
        binding.textItem1.text = text1
        binding.textItem2.text = text2
    }

    fun setItemSelectedListener(listener: PositionListener?) {
        itemSelectedListener = listener
    }

    /**
     * Only 0 picks the first option; any other value, negative ones included, picks the second.
     */
    fun setCurrentItem(position: Int) {
        if (position == 0) {
            selectItem1()
        } else {
            selectItem2()
        }
    }

    private fun selectItem1() {
        animateIndicator(binding.textItem1)
        binding.textItem1.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
        binding.textItem2.setTextColor(ContextCompat.getColor(context, R.color.gray_500))
        // Fires on every selection, even when that option was already selected.
        itemSelectedListener?.onPositionChanged(0)
    }

    private fun selectItem2() {
        animateIndicator(binding.textItem2)
        binding.textItem1.setTextColor(ContextCompat.getColor(context, R.color.gray_500))
        binding.textItem2.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
        itemSelectedListener?.onPositionChanged(1)
    }

    // Moves the highlight block under the selected option, inset by a small horizontal padding
    private fun animateIndicator(view: View) {
        // With a 6 px inset and an option 100 px wide, the block becomes 88 px wide and sits 6 px
        // right of the option's left edge.
        val indicatorPadding = KeyboardUtils.dpToPx(3)
        // Width, height and position are read from the option's current layout, so they only have
        // meaningful values once that option has been measured and placed.
        binding.viewBlock.updateLayoutParams {
            this.height = view.height
            this.width = view.width - indicatorPadding * 2
        }

        binding.viewBlock.animate()
            .x(view.x + indicatorPadding)
            .y(view.y)
            .setDuration(175)
            .start()
    }
}
