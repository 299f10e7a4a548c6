/*
 * Feeds a list of OptionItem rows and one selected item to an ArrayAdapter-based widget, keeping
 * both in its own fields instead of the base adapter's string list. setItems, setSelected and
 * selectItem replace that state and call notifyDataSetChanged so the widget rebinds.
 * getDropDownView shows each row's textOnDropDownView and highlights the selected row. getView
 * shows textOnView in a separate layout with no highlight. Both reuse convertView through the
 * binding kept in its tag.
 */
package filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.FilterBinding as ItemFilterBinding
import app.binding.FilterSelectedBinding as ItemFilterSelectedBinding
import com.evvezo.android.h2syncapp.R
import app.options.OptionItem

/**
 * The base class gets resource 0 and no strings; the row count and row views come from the
 * overrides below, which read items.
 */
open class FilterAdapter<T>(
    context: Context,
    itemList: List<OptionItem<T>>,
    currentItem: OptionItem<T>?,
) : ArrayAdapter<String>(context, 0, 0) {
    private var items: List<OptionItem<T>> = itemList
    /**
     * Compared to rows with == in applySelectedStyle; if it is null or equals no row, no row is
     * highlighted.
     */
    private var selectedItem: OptionItem<T>? = currentItem

    /**
     * @param current OptionItem
     *  Sets the selectedItem and rebind it.
     */
    fun setSelected(current: OptionItem<T>) {
        selectedItem = current
        notifyDataSetChanged()
    }

    /**
     * @param items List<OptionItem<T>>
     *  Sets the items and rebind it.
     */
    fun setItems(items: List<OptionItem<T>>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items.size
    }

    fun getSelected(): OptionItem<T>? = selectedItem

    /**
     * Returns null outside 0 until items.size; for example, position 3 in a 3-item list gives
     * null.
     */
    fun getOptionItem(position: Int): OptionItem<T>? {
        return items.getOrNull(position)
    }

    private fun bindPrimaryText(view: TextView, position: Int) {
        // An out-of-range position returns early and leaves the view's current text unchanged.
        val item = items.getOrNull(position) ?: return
        view.text = item.textOnDropDownView
    }

    private fun bindSecondaryText(view: TextView, position: Int) {
        val item = items.getOrNull(position) ?: return
        view.text = item.textOnView
    }

    private fun applySelectedStyle(view: TextView, position: Int) {
        val item = items.getOrNull(position) ?: return
        // Both branches set the background and the text color, so a recycled view never keeps the
        // previous row's highlight.
        if (item == selectedItem) {
            view.setBackgroundResource(R.color.primary_green)
            view.setTextColor(ContextCompat.getColor(view.context, R.color.white))
        } else {
            view.setBackgroundResource(android.R.color.transparent)
            view.setTextColor(ContextCompat.getColor(view.context, R.color.gray_900))
        }
    }

    /**
     * @param position Int
     * Select the item at the specific position and rebind it.
     */
    fun selectItem(position: Int) {
        // Out-of-range positions return without changing the selection or rebinding.
        val selected = items.getOrNull(position) ?: return
        setSelected(selected)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: ItemFilterBinding
        val view: View
        if (convertView == null) {
            binding = ItemFilterBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false,
            )
            view = binding.root
            // Later calls get the binding back from this tag when the view comes back as
            // convertView.
            view.tag = binding
        } else {
            // A recycled view carries its binding in the tag.
            binding = convertView.tag as ItemFilterBinding
            view = convertView
        }

        bindPrimaryText(binding.text, position)
        // Runs on every bind, because the selection may have changed since this view was last
        // drawn.
        applySelectedStyle(binding.text, position)

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: ItemFilterSelectedBinding
        val view: View
        if (convertView == null) {
            binding = ItemFilterSelectedBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false,
            )
            view = binding.root
            view.tag = binding
        } else {
            // The cast relies on convertView having come from this method, which tags its views
            // with an ItemFilterSelectedBinding.
            binding = convertView.tag as ItemFilterSelectedBinding
            view = convertView
        }

        // This view gets no selected styling, unlike the drop-down rows.
        bindSecondaryText(binding.text, position)

        return view
    }
}
