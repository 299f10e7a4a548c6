/*
 * Renders partner rows with Jetpack Compose. Each row is a ComposeView that matches the parent's
 * width and wraps its content height. It is placed in a PartnerViewHolder together with the click,
 * long-click and activate-program callbacks. Items come from the base list and are bound by
 * position.
 */
package app.partner.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.h2.partner.model.data.Partner
import com.h2.partner.model.item.PartnerListItem
import app.ui.base.ItemViewHolder
import app.ui.base.BaseListAdapter
import partner.PartnerViewHolder

class PartnerAdapter(
    private val onItemClicked: (PartnerListItem.PartnerItem) -> Unit,
    private val onItemLongClicked: (Partner) -> Unit,
    private val onActivateProgramClicked: (Partner.Clinic) -> Unit
) : BaseListAdapter<PartnerListItem.PartnerItem>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<PartnerListItem.PartnerItem> {
        val context = parent.context
        val composeView = ComposeView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return PartnerViewHolder(
            composeView,
            onItemClicked,
            onItemLongClicked,
            onActivateProgramClicked
        )
    }

    override fun onBindItem(
        viewHolder: ItemViewHolder<PartnerListItem.PartnerItem>,
        position: Int
    ) {
        getItem(position)?.let { viewHolder.bind(it) }
    }

    /**
     * Returns the index of the first item whose partner is a Partner.Clinic with isH2Clinic set,
     * or -1 if there is none; for example, partners [other, Clinic without flag, Clinic with flag]
     * give 2.
     */
    fun findH2ClinicPosition(): Int = getItems().indexOfFirst {
        val partner = it.partner
        partner is Partner.Clinic && partner.isH2Clinic
    }
}
