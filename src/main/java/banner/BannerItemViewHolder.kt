/*
 * Binds one BannerItem into the large feature card. It shows a title, an optional subtitle, a tag
 * and a button, each with its colours, and an image loaded by Glide. Each part is shown or hidden
 * depending on whether its text is empty. Any colour string that parseColorOrNull returns null for
 * falls back to an app colour resource. The item last passed to bind is stored, so the tap
 * listener set once in init can hand that item to onItemClicked.
 */
package banner

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.DashboardProgramSupplementLargeFeatureBinding
import app.ui.util.KeyboardUtils
import app.ui.base.ItemViewHolder
import app.ui.ext.setOnSingleTapListener
import app.util3.parseColorOrNull
import com.bumptech.glide.Glide
import com.h2.dashboard.model.programandsupplement.BannerItem
import com.evvezo.android.h2syncapp.R

class BannerItemViewHolder(
    private val binding: DashboardProgramSupplementLargeFeatureBinding,
    private val onItemClicked: (BannerItem) -> Unit,
) : ItemViewHolder<BannerItem>(binding.root) {
    /**
     * Null until the first bind, and taps do nothing while it is null. Rebinding a recycled holder
     * replaces it, so a tap always reports the item now shown, not the one present when the holder
     * was created.
     */
    private var boundItem: BannerItem? = null

    init {
        // Registered once per holder rather than in bind, so rebinding never stacks extra
        // listeners.
        itemView.setOnSingleTapListener { _ ->
            boundItem?.let { onItemClicked(it) }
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

        // Subtitle
        val subTitle = data.bannerSubtitle
        val subtitleText = subTitle?.text.orEmpty()
        // Visibility is decided before the null check, so a null subtitle still hides the view.
        // Text and colour change only when a subtitle object exists, so a hidden view keeps the
        // previous item's values.
        binding.textSubTitle.visibility = if (subtitleText.isNotEmpty()) View.VISIBLE else View.GONE
        subTitle?.let {
            binding.textSubTitle.text = subtitleText
            val subtitleTextColor = it.color.parseColorOrNull()
                ?: ContextCompat.getColor(itemView.context, R.color.gray_900)
            binding.textSubTitle.setTextColor(subtitleTextColor)
        }

        // Tag
        val tag = data.bannerTag
        val tagText = tag?.text.orEmpty()
        binding.textTag.visibility = if (tagText.isNotEmpty()) View.VISIBLE else View.GONE
        tag?.let {
            binding.textTag.text = tagText
            val tagTextColor = it.color.parseColorOrNull()
                ?: ContextCompat.getColor(itemView.context, R.color.white)
            val tagBackgroundColor = it.backgroundColor.parseColorOrNull()
                ?: ContextCompat.getColor(itemView.context, R.color.premium_supplement_tag)
            binding.textTag.setTextColor(tagTextColor)
            // Tints the view's existing background instead of replacing it, unlike the button
            // below, which gets a new drawable.
            binding.textTag.backgroundTintList =
                ColorStateList.valueOf(tagBackgroundColor)
        }

        // Button
        val button = data.bannerButton
        val buttonText = data.bannerButton?.text.orEmpty()
        // The button's visibility comes only from its text, in the same way as the subtitle and
        // tag.
        binding.textButton.visibility = if (buttonText.isNotEmpty()) View.VISIBLE else View.GONE
        button?.let {
            binding.textButton.text = buttonText
            val buttonTextColor = it.color.parseColorOrNull()
                ?: ContextCompat.getColor(itemView.context, R.color.primary_green)
            val bgColor = it.backgroundColor.parseColorOrNull()
                ?: ContextCompat.getColor(itemView.context, R.color.white)
            val borderColor = it.borderColor.parseColorOrNull()
                ?: ContextCompat.getColor(itemView.context, R.color.primary_green)

            binding.textButton.setTextColor(buttonTextColor)

            // A new GradientDrawable per bind gives the button a rounded fill with a border. The
            // stroke width is KeyboardUtils.dpToPx(1), the corner radius comes from R.dimen.large,
            // and the fill is bgColor.
            val background = GradientDrawable().apply {
                val borderRadius = itemView.context.resources.getDimension(R.dimen.large)
                setStroke(KeyboardUtils.dpToPx(1), borderColor)
                setColor(bgColor)
                cornerRadius = borderRadius
            }
            binding.textButton.background = background
        }


        // Image Icon
        Glide.with(itemView.context).load(data.imageUrl).centerCrop()
            .placeholder(R.drawable.ic_note_with_apple)
            .into(binding.imageIcon)

    }
}
