/*
 * ArrayAdapter for filter spinners. The closed view is inflated from selectedLayoutResId and shows
 * only the label. Drop-down rows use dropDownLayoutResId and also highlight the row equal to
 * currentFilter. selectPosition and setCurrentFilter replace currentFilter and trigger a redraw,
 * which moves the highlight. Views are bound only when the layout root is a TextView.
 */
package app.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.evvezo.android.h2syncapp.R

open class FilterAdapter<T>(context: Context,
                    @LayoutRes private val selectedLayoutResId: Int = R.layout.item_filter_selected,
                    @LayoutRes private val dropDownLayoutResId: Int = R.layout.item_filter,
                    private val filterList: List<Filter<T>>,
                    private var currentFilter: Filter<T>):
    ArrayAdapter<Filter<T>>(context, dropDownLayoutResId, filterList) {

    /**
     * Both branches set the background and the text color because recycled rows keep the style of
     * the position they last showed. Matching uses data-class field equality, not identity.
     */
    private fun applyCheckedStyle(textView: TextView, position: Int) {
        if (position in 0 until filterList.size) {
            if (filterList[position] == currentFilter) {
                textView.setBackgroundResource(R.color.primary_green)
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.white))
            } else {
                textView.setBackgroundResource(android.R.color.transparent)
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.gray_900))
            }
        }
    }

    private fun bindLabel(textView: TextView, position: Int) {
        if (position in 0 until filterList.size) {
            val resId = filterList[position].nameResId
            // A nameResId of 0 gives an empty label instead of a resource lookup.
            val message = if (resId != 0) textView.context.getString(resId) else ""
            textView.text = message
        }
    }

    /**
     * Out-of-range positions are ignored, so the current selection stays unchanged.
     */
    fun selectPosition(position: Int) {
        filterList.getOrNull(position)?.let {
            setCurrentFilter(it)
        }
    }

    fun setCurrentFilter(current: Filter<T>) {
        this.currentFilter = current
        // The redraw is what makes applyCheckedStyle move the highlight to the new row.
        notifyDataSetChanged()
    }

    override fun getCount() = filterList.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(dropDownLayoutResId, parent, false)

        if (view is TextView) {
            bindLabel(view, position)
            applyCheckedStyle(view, position)
        }

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(selectedLayoutResId, parent, false)

        if (view is TextView) {
            bindLabel(view, position)
        }

        return view
    }
}
