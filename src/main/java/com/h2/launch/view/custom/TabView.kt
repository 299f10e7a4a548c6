package com.h2.launch.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import binding.TabViewBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import format.number.formatInt

/**
 * Title, icon and size mode are fixed at construction from XML; colors and pixel sizes are
 * resolved once here and reused by every setActive call.
 */
class TabView @JvmOverloads constructor(
    context: Context,
    attributesSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributesSet, defStyleAttr) {
    /**
     * Inflated with attachToRoot = true, so the bound views are children of this layout.
     */
    private val binding = TabViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val colorGray300: Int
    private val colorGray500: Int
    private val colorPrimaryDark: Int
    private val colorPrimaryGreen: Int
    private val bigTabHeight: Int
    private val tabHeight: Int
    private val itemHeight: Int
    private val iconSize: Int
    private var isLarge = false
    init {
        // Styleable indices: 0 = icon, 1 = title, 3 = large tab
        val attr = context.obtainStyledAttributes(
            attributesSet, R.styleable.TabView
        )
        binding.also {
            it.textTitle.text = attr.getString(1)
            // A resource id of 0 means no icon attribute was given; the layout's own image is then
            // left in place.
            attr.getResourceId(0, 0).takeIf {
                it != 0
            }?.let { icon ->
                it.imageIcon.setImageResource(icon)
            }
        }
        isLarge = attr.getBoolean(3, false)
        colorGray300 = ContextCompat.getColor(context, R.color.gray_300)
        colorGray500 = ContextCompat.getColor(context, R.color.gray_500)
        colorPrimaryDark = ContextCompat.getColor(context, R.color.primary_dark)
        colorPrimaryGreen = ContextCompat.getColor(context, R.color.primary_green)
        bigTabHeight =
            context.resources.getDimensionPixelSize(R.dimen.main_tab_big_height)
        tabHeight = context.resources.getDimensionPixelSize(R.dimen.main_tab_height)
        itemHeight = context.resources.getDimensionPixelSize(R.dimen.adapter_item_height)
        iconSize = context.resources.getDimensionPixelSize(R.dimen.main_tab_icon_size)
    }

    @ColorInt
    private fun pickIconColor(isActive: Boolean) = when {
        // A large tab ignores the active state: its icon stays green and its text gray.
        isLarge -> colorPrimaryGreen
        else -> if (isActive) colorPrimaryDark else colorGray300
    }

    private fun pickIconSize() = when {
        // A large tab's icon is sized to a full list-item height rather than the regular tab icon
        // size.
        isLarge -> itemHeight
        else -> iconSize
    }

    private fun pickTabHeight() = when {
        isLarge -> bigTabHeight
        else -> tabHeight
    }

    @ColorInt
    private fun pickTextColor(isActive: Boolean) = when {
        isLarge -> colorGray500
        else -> if (isActive) colorPrimaryDark else colorGray500
    }

    val iconView: View get() = binding.imageIcon

    /**
     * Applies size and color by editing the existing layout params of the icon and indicator.
     */
    fun setActive(isActive: Boolean) {
        binding.also {
            it.textTitle.setTextColor(pickTextColor(isActive))
            it.imageIcon.layoutParams.also { params ->
                params.width = pickIconSize()
                params.height = pickIconSize()
            }
            it.imageIcon.setColorFilter(pickIconColor(isActive))
            it.viewIndicator.layoutParams.also {
                it.height = pickTabHeight()
            }
        }
    }

    /**
     * The dot and the count badge are never shown together: each setUnread overload hides the
     * other indicator.
     */
    fun setUnread(isUnread: Boolean) {
        if (isUnread) binding.imageUnread.showWithTransition()
        else binding.imageUnread.hideWithTransition()
        binding.textUnread.hideWithTransition()
    }

    @SuppressLint("SetTextI18n")
    fun setUnread(count: Long) {
        when {
            count <= 0 -> {
                binding.textUnread.hideWithTransition()
            }

            // Counts above 99 are shown as "99+".
            count > 99 -> {
                binding.textUnread.text = "${99.formatInt()}+"
                binding.textUnread.showWithTransition()
            }

            else -> {
                // Only 1..99 reaches here, so toInt cannot overflow.
                binding.textUnread.text = "${count.toInt().formatInt()}"
                binding.textUnread.showWithTransition()
            }
        }
        binding.imageUnread.hideWithTransition()
    }
}
