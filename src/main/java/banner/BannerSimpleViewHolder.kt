/*
 * Binds a BannerItem into the small feature card: title and tag with their colours and fallbacks,
 * and an icon loaded by Glide. After the title is set, a posted task sets the title's line count
 * from measured widths so the card has room for data.maxTitleText. As in the large card, the tap
 * listener set in init reports whichever item bind stored last.
 */
package banner

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.DashboardSmallFeatureBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.setOnSingleTapListener
import app.util3.parseColorOrNull
import com.bumptech.glide.Glide
import com.h2.dashboard.model.programandsupplement.BannerItem
import com.evvezo.android.h2syncapp.R
import kotlin.math.ceil

class BannerSimpleViewHolder(
    private val binding: DashboardSmallFeatureBinding,
    private val onItemClicked: (BannerItem) -> Unit,
) : ItemViewHolder<BannerItem>(binding.root) {
    private var boundItem: BannerItem? = null

    init {
        itemView.setOnSingleTapListener { _ ->
            boundItem?.let { onItemClicked(it) }
        }
    }

    /**
     * The width left for the title is the content layout's width minus its horizontal padding, the
     * icon width and the title's start margin. The line count is the measured text width divided
     * by that, rounded up. For example, 600 - 40 - 160 - 20 = 380 px, and a 900 px text gives
     * ceil(2.37) = 3 lines. It measures data.maxTitleText, not the title shown, so the height
     * follows that text.
     */
    private fun adjustTitleLines(tv: TextView, data: BannerItem) {
        val maxTitle = data.maxTitleText
        val contentParent = binding.contentLayout
        val parentContentWidth = contentParent.measuredWidth
        val padding = contentParent.paddingStart + contentParent.paddingEnd
        val imageWidth = binding.iconImage.measuredWidth
        val startMargin = binding.textTitle.layoutParams.let {
            (it as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
        }
        val availableWidth = parentContentWidth - padding - imageWidth - startMargin

        // Before layout the measured widths are 0, and this guard then leaves the line settings as
        // they were rather than divide by a zero or negative width.
        if (availableWidth > 0) {
            val textWidth = tv.paint.measureText(maxTitle)
            val lines = ceil(textWidth / availableWidth).toInt()
            if (lines > 1) {
                // setLines fixes both the minimum and maximum to the count, so a shorter title
                // still takes that height.
                tv.setLines(lines)
            } else {
                // Back to the default line limits, which an earlier item may have changed.
                tv.minLines = 0
                tv.maxLines = Int.MAX_VALUE
            }
        }
    }

    override fun bind(data: BannerItem) {
        boundItem = data

        // Title
        val titleText = data.bannerTitle.text
        val titleColor = data.bannerTitle.color.parseColorOrNull()
            ?: ContextCompat.getColor(itemView.context, R.color.gray_900)
        binding.textTitle.visibility = if (titleText.isNotEmpty()) View.VISIBLE else View.GONE
        binding.textTitle.text = titleText
        binding.textTitle.setTextColor(titleColor)
        // Posted rather than called directly, because adjustTitleLines reads measured widths that
        // may still be 0 while bind runs.
        binding.textTitle.post {
            adjustTitleLines(binding.textTitle, data)
        }

        // Image Icon
        Glide.with(itemView.context).load(data.imageUrl).centerCrop()
            .placeholder(R.drawable.ic_note_with_apple)
            .into(binding.iconImage)

        // Tag
        val tag = data.bannerTag
        val tagText = tag?.text.orEmpty()
        // Hidden when the tag is null or its text is empty. Text and colours change only when a
        // tag object exists.
        binding.tagText.visibility = if (tagText.isNotEmpty()) View.VISIBLE else View.GONE
        tag?.let {
            binding.tagText.text = tagText
            val tagTextColor = it.color.parseColorOrNull()
                ?: ContextCompat.getColor(itemView.context, R.color.white)
            val tagBackgroundColor = it.backgroundColor.parseColorOrNull()
                ?: ContextCompat.getColor(itemView.context, R.color.premium_supplement_tag)
            binding.tagText.setTextColor(tagTextColor)
            binding.tagText.backgroundTintList =
                ColorStateList.valueOf(tagBackgroundColor)
        }
    }
}
