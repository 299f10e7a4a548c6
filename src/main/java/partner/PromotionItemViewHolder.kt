/*
 * Shows one promotion in the partner list: bind keeps the item, sets the title and loads the icon
 * through the image loader with a placeholder. Unread promotions also get an orange rounded border
 * and a visible indicator. A single tap forwards the last bound item to the callback.
 */
package partner

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.PartnerPromotionItemBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import com.h2.partner.model.item.PartnerListItem.PromotionItem
import com.evvezo.android.h2syncapp.R
import imageloader.ImageLoader

class PromotionItemViewHolder(
    private val viewBinding: PartnerPromotionItemBinding,
    private val onItemClicked: (PromotionItem) -> Unit
) : ItemViewHolder<PromotionItem>(viewBinding.root) {

    /**
     * Null until bind runs, so an early tap is ignored.
     */
    private var promotion: PromotionItem? = null

    private val context = itemView.context
    init {
        itemView.setOnSingleTapListener { v -> onRootClick(v) }
    }

    private fun onRootClick(v: View) {
        promotion?.let { onItemClicked(it) }
    }

    override fun bind(data: PromotionItem) {
        promotion = data
        viewBinding.textTitle.text = data.name
        val builder = ImageLoader.from(context)
            .loadUrl(data.iconUrl)
            .placeholderRes(R.drawable.ic_image_placeholder)
        // The border is added only for unread items; the corner radius and border width come from
        // dimension resources and are cut to whole pixels by toInt.
        if (data.isUnread) {
            builder.roundedBorder(
                context.resources.getDimension(R.dimen.partner_promotion_item_corner_radius).toInt(),
                context.resources.getDimension(R.dimen.xxsmall).toInt(),
                ContextCompat.getColor(context, R.color.warning_orange)
            )
        }
        // The request is sent only after the optional border is set, so that border is part of the
        // load.
        builder.into(viewBinding.imageFeaturePromotion)
        if (data.isUnread) {
            viewBinding.imageIndicator.showWithTransition()
        } else {
            viewBinding.imageIndicator.hideWithTransition()
        }
    }
}
