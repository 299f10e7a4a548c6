/*
 * Draws the closed view of a region filter spinner as the region's icon and passes the options and
 * current item on to FilterAdapter.
 */
package ui.food.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.h2.food.model.enums.Region
import com.evvezo.android.h2syncapp.R
import app.binding.FilterRegionItemBinding
import filter.FilterAdapter
import app.options.OptionItem

class RegionSpinnerAdapter(context: Context, private val itemList: List<OptionItem<Region>>, private val currentItem: OptionItem<Region>)
    : FilterAdapter<Region>(context, itemList, currentItem) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Positions outside itemList fall back to the current item's region, so an icon is still
        // set.
        val item = itemList.getOrNull(position)?.data ?: currentItem.data

        // A recycled view is reused only if it is a LinearLayout; otherwise a new
        // FilterRegionItemBinding root is inflated.
        return ((convertView as? LinearLayout) ?: FilterRegionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root).apply {
            findViewById<ImageView>(R.id.image_region_icon).setImageResource(item.iconResId)
        }
    }
}
