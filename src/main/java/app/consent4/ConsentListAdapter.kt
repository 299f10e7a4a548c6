/*
 * Shows a consent list with three row kinds, chosen by each item's itemType, and routes checkbox
 * and click events to the constructor callbacks. setConsents first diffs the items currently held
 * against the new ones through ConsentDiffCallback, which notifies this adapter, and then stores
 * the new list.
 */
package app.consent4

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.AgreeAllConsentBinding
import app.binding.AgreeAllSubConsentItemBinding
import app.binding.ItemBasicConsentBinding
import app.consent3.BaseConsentItem
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import consent.AllConsentViewHolder
import consent.ConsentCheckViewHolder
import consent.ConsentClickableViewHolder

class ConsentListAdapter(
  private val onAllConsentCheckedChanged: (isChecked: Boolean) -> Unit,
  private val onConsentCheckedChanged: (consentCode: String, isChecked: Boolean) -> Unit,
  private val onConsentClicked: (consentCode: String, lang: String) -> Unit
) : BaseListAdapter<BaseConsentItem>() {

  private val diffCallback = ConsentDiffCallback(this)

  /**
   * A null item from getItem throws instead of falling back to a default type, so every position
   * the list asks about must resolve to an item.
   */
  override fun getItemViewType(position: Int): Int {
    val item = getItem(position)

    return item?.itemType ?: throw IllegalArgumentException("Illegal ConsentListItem itemType!!!")
  }

  override fun onBindItem(
    viewHolder: ItemViewHolder<BaseConsentItem>,
    position: Int
  ) {
    getItem(position)?.let {
      viewHolder.bind(it)
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ItemViewHolder<BaseConsentItem> {
    val layoutInflater = LayoutInflater.from(parent.context)

    // Types 0 and 2 both get the per-consent check and click callbacks but use different layouts.
    // Type 1 gets only the all-consent callback, and any other itemType throws.
    return when (viewType) {
      0 -> {
        val binding = ItemBasicConsentBinding.inflate(layoutInflater, parent, false)

        ConsentCheckViewHolder(binding, onConsentCheckedChanged, onConsentClicked)
      }
      2 -> {
        val binding = AgreeAllSubConsentItemBinding.inflate(layoutInflater, parent, false)

        ConsentClickableViewHolder(binding, onConsentCheckedChanged, onConsentClicked)
      }
      1 -> {
        val binding = AgreeAllConsentBinding.inflate(layoutInflater, parent, false)

        AllConsentViewHolder(binding, onAllConsentCheckedChanged)
      }
      else -> throw IllegalArgumentException("Illegal ConsentListItem itemType!!!")
    }
  }

  /**
   * getItems is read before setItems, so the diff is computed against the list that is still in
   * the adapter.
   */
  fun setConsents(consents: List<BaseConsentItem>) {
    diffCallback.updateItems(getItems(), consents)
    setItems(consents)
  }
}
