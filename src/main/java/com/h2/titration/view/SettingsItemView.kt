/*
 * A settings row with an optional icon, title, sub-message, switch and next arrow, whose icon and
 * title can also come from XML attributes. Each setter fills a part and reveals it.
 * setSwitchChecked also hides the next arrow, and resetDisplay hides the icon, switch and arrow
 * again without clearing the texts.
 */
package com.h2.titration.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ViewTitrationSettingsBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R

class SettingsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ViewTitrationSettingsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyAttributes(attrs, defStyleAttr)
    }

    @SuppressLint("CustomViewStyleable")
    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Without attrs, as when the row is created in code, nothing is read and the row keeps its
        // layout defaults.
        if (attrs != null) {
            // Indexes 1 and 2 below are positions in R.styleable.ItemSettingsContentView, so
            // reordering that array changes which attribute is read.
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.ItemSettingsContentView,
                defStyleAttr,
                0
            )
            val icon = typedArray.getResourceId(
                1,
                Resources.ID_NULL
            )
            // Resources.ID_NULL (0) is returned when attribute 1 is missing, so the check skips
            // setIcon and the icon stays as the layout has it.
            if (icon > 0) {
                setIcon(icon)
            }
            val label = typedArray.getString(2)
            // A missing attribute 2 returns null, leaving the title as the layout has it.
            if (label != null) {
                setTitle(label)
            }
            // Recycle comes after the last read; the TypedArray must not be used afterwards.
            typedArray.recycle()
        }
    }

    fun setIcon(@DrawableRes iconResId: Int) {
        binding.imageIcon.setImageResource(iconResId)
        showWithTransition(binding.imageIcon)
    }

    fun setTitle(title: String) {
        binding.textContent.text = title
    }

    fun setMessage(text: String) {
        binding.textSubContent.text = text
        showWithTransition(binding.textSubContent)
    }

    fun setMessageActionIcon(@DrawableRes iconResId: Int) {
        // Puts the drawable on the end side; the zeros clear the other sides, and passing 0 as
        // iconResId removes the end icon as well.
        binding.textSubContent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconResId, 0)
    }

    fun setSwitchChecked(isChecked: Boolean) {
        binding.switchSetting.isChecked = isChecked
        showWithTransition(binding.switchSetting)
        hideWithTransition(binding.imageNext)
    }

    fun hideNext() {
        hideWithTransition(binding.imageNext)
    }

    /**
     * Back to a plain text row: no icon, switch or next arrow.
     */
    fun resetDisplay() {
        hideWithTransition(binding.imageIcon)
        hideWithTransition(binding.switchSetting)
        hideWithTransition(binding.imageNext)
    }
}
