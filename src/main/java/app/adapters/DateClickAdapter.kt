package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.ItemLabDataDateBinding
import app.binding.LabDataYearBinding
import app.lab.holders.DateViewHolder
import app.lab.holders.PriceViewHolder
import app.lab.model.LabDataBaseItem
import app.lab.model.LabDataDateItem
import app.ui.base.ItemViewHolder
import app.ui.base.BaseListAdapter
import com.evvezo.android.h2syncapp.R
import java.util.Date

/**
 * An adapter for rendering a list of [LabDataBaseItem]s for a [RecyclerView].
 *
 * @param onDateClicked A callback function that will be triggered when a date item is clicked.
 */
class DateClickAdapter(
    private val onDateClicked: (Date) -> Unit
) : BaseListAdapter<LabDataBaseItem>() {

    companion object

    /**
     * The ordinals are the view type ids passed between getItemViewType and onCreateViewHolder.
     */
    private enum class ViewType {
        VIEW_TYPE_YEAR, VIEW_TYPE_DATE
    }

    override fun getItemViewType(position: Int): Int {
        // Anything that is not a LabDataDateItem is laid out as a year row.
        return when (getItem(position)) {
            is LabDataDateItem -> ViewType.VIEW_TYPE_DATE.ordinal
            else -> ViewType.VIEW_TYPE_YEAR.ordinal
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<LabDataBaseItem> {
        return when (viewType) {
            // Year rows are bound by PriceViewHolder.
            ViewType.VIEW_TYPE_YEAR.ordinal -> {
                LabDataYearBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).run {
                    PriceViewHolder(binding = this)
                }
            }

            else -> {
                ItemLabDataDateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).run {
                    DateViewHolder(binding = this, onDateClicked = onDateClicked)
                }
            }
        }

    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder<LabDataBaseItem>, position: Int) {
        getItem(position)?.let { item ->
            viewHolder.bind(item)
            // The shape depends on the neighbouring rows, so it is recomputed on every bind rather
            // than kept with the recycled view.
            viewHolder.itemView.applyItemBackground(position, itemCount)
        }
    }

    private fun View.applyItemBackground(position: Int, size: Int) {
        // Year rows keep the background from their own layout.
        if (getItemViewType(position) == ViewType.VIEW_TYPE_YEAR.ordinal) return
        // The standalone case must be tested first, because the top and bottom cases would also
        // match it. For year, d1, d2, d3, year, d1 is top, d2 is middle and d3 is bottom. For
        // year, d, year, d is standalone. The end of the list counts as a year row, so the last
        // date closes its group.
        val nextIsYear = position + 1 == size || getItemViewType(position + 1) == ViewType.VIEW_TYPE_YEAR.ordinal
        val bgResource = when {
            // If both neighbors are year → item is standalone
            nextIsYear && getItemViewType(
                position - 1
            ) == ViewType.VIEW_TYPE_YEAR.ordinal ->
                R.drawable.bg_white_with_gray_stroke_5_corner

            // If previous is year → top of group
            getItemViewType(position - 1) == ViewType.VIEW_TYPE_YEAR.ordinal ->
                R.drawable.bg_round_top_white_gray_stroke

            // If next is year → bottom of group
            nextIsYear ->
                R.drawable.bg_round_bottom_white_gray_stroke

            // Otherwise → middle of group
            else -> R.drawable.bg_middle_white_gray_stroke
        }

        // Date rows always get a background here, so a recycled view never keeps the shape of its
        // previous position.
        background = ContextCompat.getDrawable(context, bgResource)
    }


}
