/*
 * Spinner adapter over program duration options. It renders the selected-item view from an
 * inflated binding and reuses the binding stored in a recycled view's tag. The view's text comes
 * from the option's drop-down text.
 */
package app.program

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.FilterSelectedBinding
import app.options.OptionItem
import com.h2.program.model.item.ProgramDurationItem
import filter.FilterAdapter

class FilterSpinnerAdapter : FilterAdapter<ProgramDurationItem> {
    /**
     * Same list reference that is handed to the superclass, kept here for index lookups in
     * bindItemText.
     */
    private val itemList: List<OptionItem<ProgramDurationItem>>

    constructor(
        context: Context,
        itemList: List<OptionItem<ProgramDurationItem>>,
        currentItem: OptionItem<ProgramDurationItem>?
    ) : super(context, itemList, currentItem) {
        this.itemList = itemList
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val bindingUtil: FilterSelectedBinding
        val view: View
        if (convertView == null) {
            val layoutInflater = LayoutInflater.from(context)
            bindingUtil = FilterSelectedBinding.inflate(layoutInflater, parent, false)
            view = bindingUtil.getRoot()
            // The tag holds the binding so a later convertView can be reused without inflating
            // again; the cast in the else branch depends on it.
            view.tag = bindingUtil
        } else {
            view = convertView
            bindingUtil = view.tag as FilterSelectedBinding
        }
        bindItemText(bindingUtil.text, position)
        return view
    }

    private fun bindItemText(textView: TextView, position: Int) {
        // Out-of-range positions leave the recycled view's previous text in place.
        if (position < 0 || position >= itemList.size) return
        val item = itemList[position]

        textView.text = item.textOnDropDownView
    }
}
