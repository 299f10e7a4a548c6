/*
 * A reusable card row whose title and icon come from the BeginnerItem styleable attributes when
 * the view is inflated. It switches between a "go" look and a grayed-out "done" look when
 * setEnable is called. The icon resource is remembered at init so the enabled look can put it back
 * after the disabled look has replaced it with the completed icon.
 */
package com.h2.dashboard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.evvezo.android.h2syncapp.R
import app.binding.BeginnerItemBinding

class BeginnerItem @JvmOverloads constructor(
    context: Context,
    attributesSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attributesSet,
    defStyleAttr
) {
    /**
     * Holds the icon read from attribute index 0. It stays null when that attribute is absent, and
     * applyEnabledStyle then leaves whatever image is currently shown.
     */
    @DrawableRes
    private var iconRes: Int? = null

    //region ###### View Binding ######
    private val binding =
        BeginnerItemBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    //endregion

    //region ###### Initialization ######
    init {
        val attrs = context.obtainStyledAttributes(attributesSet, R.styleable.BeginnerItem)

        // Index 1: title text, either a string resource or a literal string
        val res = attrs.getResourceId(
            1, 0
        )
        // getResourceId returns 0 when the attribute is missing or is not a reference. In that
        // case the literal string is used instead, and a missing attribute makes getString return
        // null, which leaves the title empty.
        if (res != 0) {
            binding.textTitle.setText(res)
        } else {
            binding.textTitle.text = attrs.getString(1)
        }


        // Index 0: icon drawable
        val checkedRes = attrs.getResourceId(
            0, 0
        )

        // Without an icon attribute, the image from the inflated layout stays as it is.
        if (checkedRes != 0) {
            binding.imageIcon.setImageResource(checkedRes)
            iconRes = checkedRes
        }
        // The TypedArray is recycled only after both indices are read, because it cannot be used
        // once it has been returned.
        attrs.recycle()
    }
    //endregion

    //region ###### Helper: Resource Resolution ######
    @ColorInt
    private fun resolveColor(@ColorRes resId: Int): Int =
        ContextCompat.getColor(context, resId)
    //endregion

    //region ###### Style Updates ######
    private fun applyDisabledStyle() {
        with(binding) {
            // The existing background drawable is tinted in place rather than replaced, so its
            // shape is kept.
            layout.background.setTint(resolveColor(R.color.white_alpha_60))
            textTitle.setTextColor(resolveColor(R.color.gray_700_alpha_60))
            imageIcon.setImageResource(R.drawable.ic_completed)
            buttonAction.setText(R.string.beginner_card_done)
            buttonAction.setTextColor(resolveColor(R.color.gray_500_alpha_60))
            buttonAction.setBackgroundResource(R.drawable.bg_beginner_button_gray_stroke)
        }
    }

    private fun applyEnabledStyle() {
        with(binding) {
            layout.background.setTint(resolveColor(R.color.white))
            textTitle.setTextColor(resolveColor(R.color.gray_700))
            // Without a remembered icon, the completed icon set by applyDisabledStyle stays
            // visible after re-enabling.
            iconRes?.let { res ->
                imageIcon.setImageResource(res)
            }
            buttonAction.setText(R.string.beginner_card_go)
            buttonAction.setTextColor(resolveColor(R.color.white))
            buttonAction.setBackgroundResource(R.drawable.bg_beginner_button_green)
        }
    }

    /**
     * Neither style is applied at construction, so the view shows the inflated layout's look until
     * this method is first called.
     */
    fun setEnable(isEnable: Boolean) {
        if (isEnable) {
            applyEnabledStyle()
        } else {
            applyDisabledStyle()
        }
    }
    //endregion
}
