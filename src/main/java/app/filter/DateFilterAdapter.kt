/*
 * Adapter for the date range spinner. It reuses FilterAdapter's binding with the date layouts. For
 * the closed spinner only, it replaces the custom-range row's label with that label plus two
 * dates. Those dates come from FilterPresets.customRangeFilter and are read at bind time, so its
 * value and additionalValue must be set before the adapter redraws. Drop-down rows keep the plain
 * label.
 */
package app.filter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.format2.formatSkeleton
import com.evvezo.android.h2syncapp.R
import java.util.Calendar

class DateFilterAdapter(context: Context, filterList: List<Filter<Int>>,
                             currentFilter: Filter<Int>) : FilterAdapter<Int>(
    context = context,
    dropDownLayoutResId = R.layout.item_date_filter,
    selectedLayoutResId = R.layout.item_date_filter_selected,
    filterList = filterList,
    currentFilter = currentFilter) {

    val filters = filterList

    private fun bindCustomRangeText(textView: TextView, position: Int) {
        if (FilterPresets.isCustomRangeAt(position, filters)) {
            val customRange = FilterPresets.customRangeFilter

            // value and additionalValue both count days back from today. With value 30 and
            // additionalValue 0, the text shows the date 30 days ago, then today's date.
            val endDay = Calendar.getInstance().run {
                add(Calendar.DATE, -customRange.value)
                time
            }.formatSkeleton("date")

            val startDay = Calendar.getInstance().run {
                add(Calendar.DATE, -(customRange.additionalValue ?: 0))
                time
            }.formatSkeleton("date")

            val appendDate = String.format("${textView.context.getString(R.string.custom_range)} (%s - %s)", endDay, startDay)
            textView.text = appendDate
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)

        if (view is TextView) {
            bindCustomRangeText(view, position)
        }

        return view
    }
}
