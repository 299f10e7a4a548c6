/*
 * Adapts a list of diet trend items to four view-holder kinds, chosen by each item's type code.
 * getItemViewType passes the type to onCreateViewHolder, which inflates the matching binding and
 * hands the constructor's callbacks to that holder. onBindItem then hands the item to whichever
 * holder was created.
 */
package app.diet.trends

import android.view.LayoutInflater
import android.view.ViewGroup
import app.dashboard.trend.DietInfoViewHolder
import app.dashboard.trend.DietTrendChartViewHolder
import app.dashboard.trend.FooterViewHolder
import app.dashboard.trend.MealPhotoViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.diet.DietTrendItem
import dashboard.viewholder.DietPhotoViewHolder.PhotoClickListener
import app.binding.DietTrendsChartBinding
import app.binding.DietTrendsInfoBinding
import app.binding.DietTrendsPhotoEmptyBinding
import app.binding.ItemDietTrendsMealPhotoBinding

class DietTrendsAdapter(
    private val onInfoClicked: () -> Unit,
    private val onSpinnerSelected: (String, Int) -> Unit,
    private val onMealPhotoArrowClicked: (itemPosition: Int) -> Unit,
    private val photoClickListener: PhotoClickListener,
) : BaseListAdapter<DietTrendItem>() {

    /**
     * A missing item throws here instead of returning a type, so getItem must not yield null for a
     * valid position.
     */
    override fun getItemViewType(position: Int): Int =
        getItem(position)?.type
            ?: throw IllegalArgumentException("Illegal item type in DietTrendsAdapter")

    override fun onBindItem(viewHolder: ItemViewHolder<DietTrendItem>, position: Int) {
        // When getItem yields null, bind is skipped and the holder keeps what it last showed.
        getItem(position)?.let {
            viewHolder.bind(it)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<DietTrendItem> {
        // Types 0 to 3 are handled; an item with type 2, for example, gets a meal photo holder
        // with the arrow and photo callbacks. Any other value throws.
        return when (viewType) {
            0 -> {
                // attachToRoot is false because the RecyclerView attaches the view itself.
                val binding = DietTrendsInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DietInfoViewHolder(binding, onInfoClicked)
            }
            1 -> {
                val binding = DietTrendsChartBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DietTrendChartViewHolder(binding, onSpinnerSelected)
            }
            2 -> {
                val binding = ItemDietTrendsMealPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                MealPhotoViewHolder(binding, onMealPhotoArrowClicked, photoClickListener)
            }
            3 -> {
                val binding = DietTrendsPhotoEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Type 3 gets a footer holder, the only kind built without callbacks.
                FooterViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Illegal item type in DietTrendsAdapter")
        }
    }
}
