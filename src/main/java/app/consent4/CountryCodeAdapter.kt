/*
 * Lists country codes as single text rows and reports the tapped row's item to onCountryCodeClick.
 * Each holder keeps the last item bound to it, and its click listener, installed once when the
 * holder is created, forwards that item.
 */
package app.consent4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TextItemBinding
import app.consent3.CountryCodeItem
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder

class CountryCodeAdapter(
  private val onCountryCodeClick: (item: CountryCodeItem) -> Unit
) : BaseListAdapter<CountryCodeItem>() {

  override fun onBindItem(
    viewHolder: ItemViewHolder<CountryCodeItem>,
    position: Int
  ) {
    // The cast holds because onCreateViewHolder only ever builds CountryCodeViewHolder.
    getItem(position)?.let { (viewHolder as CountryCodeViewHolder).bind(it) }
  }

  override fun onCreateViewHolder(
    viewGroup: ViewGroup,
    viewType: Int
  ): ItemViewHolder<CountryCodeItem> {
    val viewBinding = TextItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

    return CountryCodeViewHolder(viewBinding, onCountryCodeClick)
  }

  class CountryCodeViewHolder(
    private val viewBinding: TextItemBinding,
    private val onCountryCodeClick: (item: CountryCodeItem) -> Unit
  ) : ItemViewHolder<CountryCodeItem>(viewBinding.root) {

    /**
     * This stays null until the first bind, so a click before then does nothing.
     */
    private var item: CountryCodeItem? = null

    init {
      itemView.setOnClickListener { onItemClick(it) }
    }

    private fun onItemClick(view: View) {
      item?.let { onCountryCodeClick(it) }
    }

    /**
     * Storing the item here means a recycled holder reports its current row when tapped.
     */
    override fun bind(data: CountryCodeItem) {
      this.item = data
      viewBinding.textTitle.text = data.countryNameWithCode
    }
  }

}
