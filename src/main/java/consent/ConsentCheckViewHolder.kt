/*
 * Shows one basic consent row (itemType 0) with a checkbox and an arrow. bind stores the item in
 * currentItem. The arrow click reads it to report the item's url and title, and the checkbox
 * listener reads it to report the category.
 */
package consent

import android.widget.CompoundButton
import app.ui.base.ItemViewHolder
import app.binding.ItemBasicConsentBinding
import app.consent3.BaseConsentItem
import app.ui.ext.setCheckedSilently

class ConsentCheckViewHolder(
    private val binding: ItemBasicConsentBinding,
    private val onCheckedChanged: (String, Boolean) -> Unit,
    private val onConsentClicked: (String, String) -> Unit
) : ItemViewHolder<BaseConsentItem>(binding.root) {

    private var currentItem: BaseConsentItem.ConsentItem? = null

    init {
        binding.viewArrow.setOnClickListener {
            // Clicks before the first bind are dropped because no item is stored yet.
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
            val category = currentItem?.category ?: return@OnCheckedChangeListener
            onCheckedChanged.invoke(category, isChecked)
        }

    override fun bind(data: BaseConsentItem) {
        if (data !is BaseConsentItem.ConsentItem) return
        // Only itemType 0 rows bind here. Other ConsentItems leave the previous item and box state
        // in place.
        if (0 != data.itemType) return
        currentItem = data

        binding.checkboxAgree.setCheckedSilently(data.isAgreed, checkChangeListener)
        binding.checkboxAgree.setText(data.titleResId)
    }
}
