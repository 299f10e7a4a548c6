/*
 * Adapts a list of integer-valued filters to a spinner, showing each filter as a text row with a
 * category icon. getView draws the closed, selected row from item_diary_filter_selected with a
 * down arrow at the end. getDropDownView draws the open list rows from item_diary_filter without
 * the arrow. Both go through bindFilter and then applyFilterIcon, and both read rows by position
 * from filterList2, the same list handed to the superclass.
 */
package app.diary.list2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.filter.Filter
import app.filter.FilterAdapter
import com.evvezo.android.h2syncapp.R

class DiaryFilterSpinnerAdapter constructor(
    context: Context,
    filterList: List<Filter<Int>>,
    currentFilter: Filter<Int>
) : FilterAdapter<Int>(context, filterList = filterList, currentFilter = currentFilter) {
    /**
     * Holds the constructor list as a field so the two view methods can index it by position.
     */
    val filterList2 = filterList

    private fun applyFilterIcon(textView: TextView, @DrawableRes resId: Int, isDisplayArrow: Boolean) {
        val iconSize = textView.context.resources.getDimensionPixelSize(R.dimen.diary_search_icon_size)

        // The relative setter puts the icon at the start and the arrow at the end, following
        // layout direction. It uses each drawable's own bounds, which is why both drawables get
        // explicit sizes here.
        textView.setCompoundDrawablesRelative(
                AppCompatResources.getDrawable(textView.context, resId)?.apply {
                    setBounds(0, 0, iconSize, iconSize)
                },
                null,
                if(isDisplayArrow) {
                    AppCompatResources.getDrawable(textView.context, R.drawable.ic_green_arrow_down_no_margin)?.apply {
                        val bound = textView.context.resources.getDimensionPixelSize(R.dimen.normal)
                        setBounds(0, 0, bound, bound)
                        // The arrow is always tinted gray, whatever colors the drawable has.
                        setTint(ContextCompat.getColor(textView.context, R.color.gray_900))
                    }
                } else {
                    null
                },
                null
        )
    }

    private fun bindFilter(textView: TextView, filter: Filter<Int>, isDisplayArrow: Boolean) {
        val filterId = filter.value
        // 2 = pressure, 3 = weight, anything else shows the glucose icon
        val iconId = when(filterId) {
            2 -> R.drawable.icon_diary_pressure_colorful
            3 -> R.drawable.icon_diary_weight_colorful
            else -> R.drawable.icon_diary_glucose_colorful
        }

        textView.setText(filter.nameResId)
        applyFilterIcon(textView, iconId, isDisplayArrow)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView is reused without inflating. The cast requires the layout's root
        // to be a TextView, or it throws ClassCastException.
        return (convertView ?: LayoutInflater.from(context).inflate(R.layout.item_diary_filter, parent, false)).apply {
            bindFilter(this as TextView, filterList2[position], false)
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // This follows the same reuse and cast rule as getDropDownView; only the layout and the
        // arrow flag differ.
        return (convertView ?: LayoutInflater.from(context).inflate(R.layout.item_diary_filter_selected, parent, false)).apply {
            bindFilter(this as TextView, filterList2[position], true)
        }
    }
}
