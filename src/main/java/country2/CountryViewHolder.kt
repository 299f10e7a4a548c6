/*
 * Shows one country in a list row, with its name and a gray background when it is selected. The
 * click listener is set once in init and reads whichever item was bound last, so a recycled row
 * reports its current country.
 */
package country2

import androidx.core.content.ContextCompat
import app.binding.CountryItemBinding
import com.evvezo.android.h2syncapp.R
import app.country.Country
import app.country4.CountryItem
import app.ui.base.ItemViewHolder

class CountryViewHolder(
    private val binding: CountryItemBinding,
    private val onCountryClicked: (Country) -> Unit
) : ItemViewHolder<CountryItem>(binding.root) {

    private var boundItem: CountryItem? = null

    init {
        itemView.setOnClickListener {
            // Clicks before the first bind do nothing, because boundItem is still null.
            boundItem?.let { item ->
                onCountryClicked.invoke(item.country)
            }
        }
    }

    override fun bind(data: CountryItem) {
        boundItem = data
        val background = if (data.isSelected) R.color.gray_200 else android.R.color.transparent
        binding.textCountry.setBackgroundColor(ContextCompat.getColor(itemView.context, background))
        binding.textCountry.text = data.country.name
    }
}
