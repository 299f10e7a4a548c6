package com.h2.baselib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import animation.text.TextSwitchAnimator
import app.binding.ViewBottomBasketBinding

/**
 * The bar at the bottom of the picking screens (foods, feelings, medicines, lab results): a title
 * with the count of what is picked, an optional description (the basket's calories and carbs)
 * and one action button. In the EXPANDABLE mode the title row carries an arrow and a tap on it
 * opens or closes the basket sheet above.
 */
class BottomBasketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    enum class DisplayMode { NORMAL, EXPANDABLE }

    interface BasketActionListener {
        fun onAction()
    }

    private val binding = ViewBottomBasketBinding.inflate(LayoutInflater.from(context), this, true)

    /** The arrow's rotation in degrees; the basket sheet turns it as it slides open. */
    var arrowRotation: Float
        get() = binding.imageBasketArrow.rotation
        set(value) {
            binding.imageBasketArrow.rotation = value
        }

    init {
        binding.imageBasketArrow.visibility = View.GONE
        binding.textBasketDescription.visibility = View.GONE
    }

    fun setDisplayMode(mode: DisplayMode, listener: BasketActionListener?) {
        val expandable = mode == DisplayMode.EXPANDABLE
        binding.imageBasketArrow.visibility = if (expandable) View.VISIBLE else View.GONE
        binding.layoutTitleWithArrow.setOnClickListener(if (expandable) View.OnClickListener { listener?.onAction() } else null)
        binding.textBasketTitle.setOnClickListener(if (expandable) View.OnClickListener { listener?.onAction() } else null)
    }

    /**
     * With [isIncreasing] given and a title already shown, the new title slides in (up when the
     * count grows, down when it falls); otherwise it is set at once.
     */
    fun setBasketTitle(title: String, isIncreasing: Boolean? = null) {
        val titleView = binding.textBasketTitle
        if (isIncreasing != null && titleView.text.isNotEmpty() && titleView.text.toString() != title && titleView.isLaidOut) {
            TextSwitchAnimator.animateTextChange(titleView, title, isIncreasing)
        } else {
            titleView.text = title
        }
    }

    /** An empty description hides the line. */
    fun setBasketDescription(description: String) {
        binding.textBasketDescription.text = description
        binding.textBasketDescription.visibility = if (description.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setBasketAction(@StringRes labelResId: Int, action: () -> Unit) {
        binding.buttonBasketAction.setText(labelResId)
        binding.buttonBasketAction.setOnClickListener { action() }
    }

    /** [isEnabled] dims the bar, [isButtonEnabled] decides whether the action can be tapped. */
    fun setViewEnabled(isEnabled: Boolean, isButtonEnabled: Boolean = isEnabled) {
        this.isEnabled = isEnabled
        binding.textBasketTitle.isEnabled = isEnabled
        binding.textBasketDescription.isEnabled = isEnabled
        binding.buttonBasketAction.isEnabled = isButtonEnabled
    }
}
