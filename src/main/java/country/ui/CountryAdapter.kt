/*
 * Shows country items in a list, building each row holder with the click callback and binding it
 * by position. New lists pass through a diff helper that sends change notifications to this
 * adapter.
 */
package country.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.BaseListAdapter
import app.country.Country
import country2.CountryViewHolder
import app.country4.CountryItem
import app.binding.CountryItemBinding
import app.ui.base.ItemViewHolder

class CountryAdapter(
    onCountryClicked: (Country) -> Unit,
) : BaseListAdapter<CountryItem>() {
    private val countryClickListener = onCountryClicked
    /**
     * Holds this adapter so that computed diffs are dispatched back to it.
     */
    private val diffCallback = CountryDiffCallback(this@CountryAdapter)


    override fun onBindItem(viewHolder: ItemViewHolder<CountryItem>, position: Int) {
        getItem(position)?.let { viewHolder.bind(it) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder<CountryItem> {
        return CountryViewHolder(
            binding = CountryItemBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            ),
            onCountryClicked = countryClickListener
        )
    }

    fun submitList(list: List<CountryItem>) {
        // The current items are read as the old side of the diff before setItems replaces them.
        diffCallback.updateList(getItems(), list)
        setItems(list)
    }
}
