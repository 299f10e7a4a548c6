/*
 * Binds the agree-all row of a consent list. Tapping the row container and toggling the checkbox
 * both report a wanted all-agreed state to onAllConsentCheckedChanged.
 */
package consent

import android.widget.CompoundButton
import app.ui.base.ItemViewHolder
import app.binding.AgreeAllConsentBinding
import app.consent3.BaseConsentItem
import app.ui.ext.setCheckedSilently

class AllConsentViewHolder(
    private val binding: AgreeAllConsentBinding,
    private val onAllConsentCheckedChanged: (Boolean) -> Unit
) : ItemViewHolder<BaseConsentItem>(binding.root) {

    init {
        // Reports the inverse of the box's current state (unchecked reports true). The box itself
        // is not changed here.
        binding.layoutContainer.setOnClickListener {
            val isChecked = binding.checkboxAgreeAll.isChecked
            onAllConsentCheckedChanged.invoke(!isChecked)
        }
    }

    private val checkChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            onAllConsentCheckedChanged.invoke(isChecked)
        }

    override fun bind(data: BaseConsentItem) {
        // Other item kinds leave the box as it was.
        if (data !is BaseConsentItem.AgreeAllConsentItem) return
        binding.checkboxAgreeAll.setCheckedSilently(data.isAgreed, checkChangeListener)
    }
}
