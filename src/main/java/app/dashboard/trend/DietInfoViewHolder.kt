/*
 * Makes a whole diet trend row a tap target that calls onInfoClicked through a static companion
 * helper. The row shows no bound data.
 */
package app.dashboard.trend

import android.view.View
import app.binding.DietTrendsInfoBinding
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.diet.DietTrendItem

class DietInfoViewHolder(
    binding: DietTrendsInfoBinding,
    private val onInfoClicked: () -> Unit,
) : ItemViewHolder<DietTrendItem>(binding.root) {

    init {
        itemView.setOnClickListener {
            onInfoClick(this, it)
        }
    }

    companion object {
        private fun onInfoClick(viewHolder: DietInfoViewHolder, view: View) {
            viewHolder.onInfoClicked()
        }
    }

    /**
     * Nothing from the item is bound, so the row looks the same for every DietTrendItem.
     */
    override fun bind(data: DietTrendItem) = Unit
}
