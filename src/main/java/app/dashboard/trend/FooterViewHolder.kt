package app.dashboard.trend

import app.binding.DietTrendsPhotoEmptyBinding
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.diet.DietTrendItem

/**
 * The empty meal-photo row at the end of the diet trends list: its layout holds everything it shows.
 */
class FooterViewHolder(binding: DietTrendsPhotoEmptyBinding) : ItemViewHolder<DietTrendItem>(binding.root) {
    override fun bind(data: DietTrendItem) = Unit
}
