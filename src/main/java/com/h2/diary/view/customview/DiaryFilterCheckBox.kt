/*
 * Checkbox with three looks, unchecked, checked and indeterminate, each with its own button
 * drawable. setCheckState enables the box and sets a real checked state. setIndeterminateState
 * disables the box while leaving isChecked true.
 */
package com.h2.diary.view.customview

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.checkbox.MaterialCheckBox
import com.evvezo.android.h2syncapp.R

class DiaryFilterCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.checkboxStyle
) : MaterialCheckBox(context, attrs, defStyleAttr) {

    /**
     * Tracked apart from isChecked, because isChecked is true for both the checked and the
     * indeterminate states.
     */
    private var checkState = CHECK_STATE_UNCHECKED

    init {
        // The first drawable is always the unchecked one, whatever checked value the base
        // constructor applied.
        updateButtonDrawable()
    }

    private fun updateButtonDrawable() {
        // The else branch covers unchecked and any other value.
        val drawableRes = when (checkState) {
            CHECK_STATE_INDETERMINATE -> R.drawable.icon_checkbox_indeterminate
            CHECK_STATE_CHECKED -> R.drawable.icon_checkbox_checked
            else -> R.drawable.icon_checkbox_unchecked
        }
        setButtonDrawable(drawableRes)
    }

    fun setCheckState(isChecked: Boolean) {
        // Re-enabling undoes the disabling done by setIndeterminateState.
        isEnabled = true
        this.isChecked = isChecked
        checkState = if (isChecked) CHECK_STATE_CHECKED else CHECK_STATE_UNCHECKED
        updateButtonDrawable()
    }

    fun setIndeterminateState() {
        isEnabled = false
        isChecked = true
        checkState = CHECK_STATE_INDETERMINATE
        updateButtonDrawable()
    }

    companion object {
        private const val CHECK_STATE_UNCHECKED = 0
        private const val CHECK_STATE_INDETERMINATE = 1
        private const val CHECK_STATE_CHECKED = 2
    }
}
