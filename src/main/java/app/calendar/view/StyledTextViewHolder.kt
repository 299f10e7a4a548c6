/*
 * Renders one year in a year picker and reports the tapped year to the listener. The selected year
 * uses a large heading style in primary_green, and other years use the content style in gray_900.
 */
package app.calendar.view

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import app.binding.ItemYearBinding
import app.calendar.adapter.YearAdapter
import app.ui.base.ItemViewHolder
import calendar.YearItem
import com.evvezo.android.h2syncapp.R
import format.number.formatIntPlain

class StyledTextViewHolder(
    private val viewBinding: ItemYearBinding,
    private val listener: YearAdapter.OnYearClickListener
) : ItemViewHolder<YearItem>(viewBinding.root) {

    private var currentItem: YearItem? = null

    init {
        itemView.setOnClickListener { handleClick(it) }
    }

    private fun handleClick(view: View) {
        // Nothing is reported before the first bind.
        currentItem?.let { listener.onYearTapped(it.year) }
    }

    override fun bind(data: YearItem) {
        currentItem = data
        if (data.isYearSelected) {
            bindText(data, R.style.H2Text_Title_Large_Heading_Fixed, R.color.primary_green)
        } else {
            bindText(data, R.style.H2Text_Content_Primary_Fixed, R.color.gray_900)
        }
    }

    private fun bindText(item: YearItem, @StyleRes styleRes: Int, @ColorRes textColor: Int) =
        viewBinding.text.apply {
            text = item.year.formatIntPlain()
            // The text appearance is applied before the explicit color, so a color from the style
            // cannot override the color chosen here.
            setTextAppearance(styleRes)
            setTextColor(ContextCompat.getColor(context, textColor))
        }
}
