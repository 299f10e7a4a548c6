/*
 * Binds a BannerItem into the large banner layout: a title, an optional subtitle, tag and button
 * with their colors, a background image, and a diagonal two-color mask drawn over it. The tap
 * handler is attached once at construction and reads the item field that bind overwrites, so a tap
 * reports the item bound most recently. Each color string goes through parseColorOrNull, and a
 * fixed resource color is used when that yields null.
 */
package banner.viewholder

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat.getColor
import androidx.core.view.isVisible
import app.ui.base.ItemViewHolder
import app.ui.ext.setOnSingleTapListener
import app.util3.parseColorOrNull
import com.bumptech.glide.Glide
import com.h2.dashboard.model.programandsupplement.BannerItem
import com.evvezo.android.h2syncapp.R
import app.binding.DashboardProgramSupplementLargeBannerBinding

class DiagonalBannerViewHolder(
    private val binding: DashboardProgramSupplementLargeBannerBinding,
    private val onItemClicked: (BannerItem) -> Unit
) : ItemViewHolder<BannerItem>(binding.root) {
    /**
     * Null until the first bind, so a tap before then is dropped instead of passing a null item.
     */
    private var item: BannerItem? = null

    init {
        binding.root.setOnSingleTapListener {
            onItemClicked.invoke(item ?: return@setOnSingleTapListener)
        }
    }

    override fun bind(data: BannerItem) {
        item = data

        // bannerTitle is read without a null check, so the title view always gets its text and
        // color and is hidden only when the text is empty.
        val title = data.bannerTitle.text
        val titleTextColor =
            data.bannerTitle.color.parseColorOrNull() ?: getColor(itemView.context, R.color.white)

        binding.textTitle.isVisible = title.isNotEmpty()
        binding.textTitle.text = title
        binding.textTitle.setTextColor(titleTextColor)

        val subTitle = data.bannerSubtitle
        val subTitleText = subTitle?.text.orEmpty()

        // Visibility is set before the null check so that a missing subtitle hides the view; the
        // text and color change only when a subtitle exists.
        binding.textSubTitle.isVisible = subTitleText.isNotEmpty()
        if (subTitle != null) {
            binding.textSubTitle.text = subTitleText
            binding.textSubTitle.setTextColor(
                subTitle.color.parseColorOrNull() ?: getColor(itemView.context, R.color.white)
            )
        }

        val tag = data.bannerTag
        val tagText = tag?.text.orEmpty()
        binding.textTag.isVisible = tagText.isNotEmpty()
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

        binding.textButton.isVisible = buttonText.isNotEmpty()
        if (button != null) {
            binding.textButton.text = buttonText

            // Button defaults are the reverse of the tag's: gray_900 text on a white tint.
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

        // The placeholder color fills the background until Glide finishes loading, and centerCrop
        // fills the view without distortion.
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


        // The first array entry starts at the bottom-left corner and the second ends at the
        // top-right, so the dark mask color sits bottom-left.
        binding.imageMask.background = GradientDrawable(
            GradientDrawable.Orientation.BL_TR,
            intArrayOf(
                maskColorDart, maskColorLight
            )
        ).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
    }
}
