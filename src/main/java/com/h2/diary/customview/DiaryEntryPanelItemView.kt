/*
 * A tappable panel entry that inflates its own layout into this FrameLayout and shows a title text
 * with an icon drawn above it. XML attributes fill in the title and icon at construction, and
 * setTitle and setTopIcon can replace them later. Touches fade a mask view in on press and out on
 * release, then pass the event on to FrameLayout for normal click handling.
 */
package com.h2.diary.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.binding.ViewDiaryEntryPanelItemBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R

class DiaryEntryPanelItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this view.
     */
    private val binding = ViewDiaryEntryPanelItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // When the view is built in code without attributes, the title and icon stay empty until
        // the setters are called.
        attrs?.let { applyStyledAttributes(it, defStyleAttr) }
    }

    fun setTitle(@StringRes resId: Int) = binding.entryText.setText(resId)

    fun setTitle(text: String) = binding.entryText.setText(text)

    private fun applyStyledAttributes(attrs: AttributeSet, defStyle: Int) {
        context.obtainStyledAttributes(attrs, R.styleable.DiaryEntryPanelItemView, defStyle, 0).apply {
            // index 0: title text, index 1: top drawable
            binding.entryText.text = getString(0)
            getDrawable(1)?.let {
                binding.entryText.setCompoundDrawablesWithIntrinsicBounds(null, it, null, null)
            }
            // Recycling releases the typed array; it must come after both reads.
            recycle()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only down and up are matched. The event is not consumed here, so the superclass still
        // sees every action.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> binding.viewMask.showWithTransition()
            MotionEvent.ACTION_UP -> binding.viewMask.hideWithTransition()
        }
        return super.onTouchEvent(event)
    }

    fun setTopIcon(@DrawableRes resId: Int) {
        // Zeros clear the start, end and bottom drawables and keep only the top icon.
        binding.entryText.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0 )
    }
}
