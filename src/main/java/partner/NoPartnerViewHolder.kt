/*
 * Shows the static add-partner row in the partner list; its only behavior is forwarding add-button
 * clicks to onAddPartnerClicked.
 */
package partner

import android.view.View
import app.binding.NoPartnerBinding
import app.ui.base.ItemViewHolder
import com.h2.partner.model.item.PartnerListItem

/**
 * A [ViewHolder] that is responsible for showing add partner item.
 *
 * @see [NoPartnerBinding]
 *
 */
class NoPartnerViewHolder(
    viewBinding: NoPartnerBinding,
    private val onAddPartnerClicked: () -> Unit
) : ItemViewHolder<PartnerListItem.NoPartnerItem>(viewBinding.root) {

    init {
        viewBinding.addPartnerButton.setOnClickListener(::onAddPartnerClick)
    }

    /**
     * There is nothing to bind: the row shows no item data, so its layout stays as inflated.
     */
    override fun bind(data: PartnerListItem.NoPartnerItem) {
    }

    private fun onAddPartnerClick(view: View) {
        onAddPartnerClicked.invoke()
    }
}
