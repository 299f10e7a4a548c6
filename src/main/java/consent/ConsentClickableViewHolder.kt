/*
 * Shows a consent row of itemType 2 with a checkbox and an arrow. bind stores the item in
 * currentItem. The arrow click reports that item's url and title, and the checkbox listener
 * reports its category with the new checked state.
 */
package consent

import android.widget.CompoundButton
import app.ui.base.ItemViewHolder
import app.binding.AgreeAllSubConsentItemBinding
import app.consent3.BaseConsentItem
import app.ui.ext.setCheckedSilently

class ConsentClickableViewHolder(
    private val binding: AgreeAllSubConsentItemBinding,
    private val onConsentCheckedChanged: (String, Boolean) -> Unit,
    private val onConsentClicked: (String, String) -> Unit
) : ItemViewHolder<BaseConsentItem>(binding.root) {

    private var currentItem: BaseConsentItem.ConsentItem? = null

    init {
        binding.viewArrow.setOnClickListener {
            // A click before any bind has no item and does nothing.
            val item = currentItem ?: return@setOnClickListener
            onConsentClicked.invoke(
                item.url, if (item.webTitleResId != 0) {
                    itemView.context.getString(item.webTitleResId)
                } else {
                    ""
                }
            )
        }
    }

    private val checkChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            val item = currentItem ?: return@OnCheckedChangeListener
            // Both a missing item and a null category stop the callback.
            val category = item.category ?: return@OnCheckedChangeListener
            onConsentCheckedChanged.invoke(category, isChecked)
        }

    override fun bind(data: BaseConsentItem) {
        if (data !is BaseConsentItem.ConsentItem) return
        // Rows of any other itemType are skipped, keeping the earlier currentItem.
        if (2 != data.itemType) return
        currentItem = data

        binding.checkboxAgree.setCheckedSilently(data.isAgreed, checkChangeListener)
        binding.checkboxAgree.setText(data.titleResId)
    }
}
