/*
 * Binds a BannerItem into the small banner layout: a title, tag and button text with their colors,
 * a Glide-loaded background image, and a vertical two-color mask. There is no subtitle here. The
 * tap listener set in init reads the item field, so it reports the item bound most recently and
 * ignores taps before any bind. Colors parsed from the item fall back to resource colors when
 * parseColorOrNull yields null.
 */
package banner.viewholder

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat.getColor
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.ui.base.ItemViewHolder
import app.ui.ext.setOnSingleTapListener
import app.util3.parseColorOrNull
import com.bumptech.glide.Glide
import com.h2.dashboard.model.programandsupplement.BannerItem
import com.evvezo.android.h2syncapp.R
import app.binding.ItemDashboardProgramSupplementSmallBannerBinding

class VerticalBannerViewHolder(
    private val binding: ItemDashboardProgramSupplementSmallBannerBinding,
    private val onItemClicked: (BannerItem) -> Unit
) : ItemViewHolder<BannerItem>(binding.root) {
    /**
     * Written by each bind and null before the first one.
     */
    private var item: BannerItem? = null

    init {
        binding.root.setOnSingleTapListener {
            onItemClicked.invoke(item ?: return@setOnSingleTapListener)
        }
    }

    override fun bind(data: BannerItem) {
        item = data

        val title = data.bannerTitle.text
        val titleTextColor =
            data.bannerTitle.color.parseColorOrNull() ?: getColor(itemView.context, R.color.white)

        binding.textTitle.isVisible = title.isNotEmpty()
        binding.textTitle.text = title
        binding.textTitle.setTextColor(titleTextColor)

        val tag = data.bannerTag
        val tagText = tag?.text.orEmpty()
        // isInvisible keeps the tag's layout space when it is hidden. isBlank also hides
        // whitespace-only text such as "  ".
        binding.textTag.isInvisible = tagText.isBlank()
        if (tag != null) {
            binding.textTag.text = tagText

            binding.textTag.setTextColor(
                tag.color.parseColorOrNull() ?: getColor(itemView.context, R.color.white)
            )

            binding.textTag.backgroundTintList = ColorStateList.valueOf(
                tag.backgroundColor.parseColorOrNull() ?: getColor(
                    itemView.context,
                    R.color.premium_supplement_tag
                )
            )
        }

        val button = data.bannerButton
        val buttonText = data.bannerButton?.text.orEmpty()

        // Unlike the tag, the button is removed from the layout when its text is empty.
        binding.textButton.isVisible = buttonText.isNotEmpty()
        if (button != null) {
            binding.textButton.text = buttonText

            binding.textButton.setTextColor(
                button.color.parseColorOrNull() ?: getColor(itemView.context, R.color.gray_900)
            )

            binding.textButton.backgroundTintList = ColorStateList.valueOf(
                button.backgroundColor.parseColorOrNull() ?: getColor(
                    itemView.context,
                    R.color.white
                )
            )
        }

        // The placeholder color shows until the image loads, and centerCrop fills the view.
        Glide.with(itemView.context)
            .load(data.imageUrl)
            .centerCrop()
            .placeholder(R.color.premium_supplement_banner_background)
            .into(binding.imageBackground)

        val maskColorDart = data.maskColorDark.parseColorOrNull() ?: getColor(
            itemView.context, R.color.premium_supplement_mask_dark
        )

        val maskColorLight = data.maskColorLight.parseColorOrNull() ?: getColor(
            itemView.context, R.color.premium_supplement_mask_light
        )


        // BOTTOM_TOP puts the dark color at the bottom edge, fading to the light color at the top.
        binding.imageMask.background = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(
                maskColorDart, maskColorLight
            )
        ).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
    }
}
