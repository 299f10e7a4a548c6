/*
 * Builds a detail screen for one lab test from a mixed list of LabTestDetailsItem subclasses.
 * getItemViewType maps each item's class to a type code. onCreateViewHolder maps that code to a
 * holder, wired with the matching constructor callback or the ad click listener. onBindItem binds
 * the item and, for LabTestDetailsListItem rows only, picks a rounded or square background from
 * the types of the neighbouring rows.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.LabtestJaldaDorBinding
import app.binding.LabtestDetailInfoboxItemBinding
import app.binding.LabtestDetailItemBinding
import app.binding.LabtestReferenceItemBinding
import app.binding.ItemLabtestDetailChartBinding
import app.binding.ItemLabtestDetailHistoryBinding
import app.chart.calendar.TimeInterval
import app.lab.data.LabDataRangeType
import app.lab.holders.AdViewHolder
import app.lab.holders.LabChartHolder
import app.lab.holders.LabTestHolder
import app.lab.holders.RangeTypeHolder
import app.lab.holders.ReferenceInfoHolder
import app.lab.holders.UnitSpinnerHolder
import app.lab.model.LabTestDetailsJaldaDorItem
import app.lab.model.LabTestDetailsChartItem
import app.lab.model.LabTestDetailsEmptyItem
import app.lab.model.LabTestDetailsHistoryUnitsItem
import app.lab.model.LabTestDetailsItem
import app.lab.model.LabTestDetailsListItem
import app.lab.model.LabTestDetailsReferenceItem
import app.ui.base.ItemViewHolder
import com.h2.models.user.enums.GenderType
import com.evvezo.android.h2syncapp.R
import java.util.Date
import lab.test.LabDisplayRange
import app.ui.base.BaseListAdapter

class LabTestDetailsAdapter(
    private val onLabTestClicked: (Date) -> Unit,
    private val onUnitClicked: (String) -> Unit,
    private val onRangeTypeSelected: (LabDataRangeType) -> Unit,
    private val onDisplayModeChanged: (TimeInterval) -> Unit,
    private val onReferenceClicked: (LabDisplayRange, GenderType) -> Unit,
    private val jaldaDorClickListener: AdViewHolder.AdClickListener
) : BaseListAdapter<LabTestDetailsItem>() {
    /**
     * These are the codes returned by getItemViewType. applyBackground compares against the
     * literal 0, which equals TYPE_REFERENCE, and against -1, the code for an unrecognised or
     * missing item.
     */
    companion object {
        private const val TYPE_REFERENCE = 0
        private const val TYPE_HISTORY = 1
        private const val TYPE_LIST = 2
        private const val TYPE_EMPTY = 3
        private const val TYPE_CHART = 4
        private const val TYPE_AD_SECTION = 5
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<LabTestDetailsItem> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any code not listed, including the -1 that getItemViewType returns for an unrecognised
        // item class, throws IllegalArgumentException. Every item class placed in the list
        // therefore needs a branch in getItemViewType.
        return when (viewType) {
            TYPE_REFERENCE -> RangeTypeHolder(
                LabtestReferenceItemBinding.inflate(layoutInflater, parent, false),
                onRangeTypeSelected
            )

            TYPE_HISTORY -> UnitSpinnerHolder(
                ItemLabtestDetailHistoryBinding.inflate(layoutInflater, parent, false),
                onUnitClicked
            )

            TYPE_LIST -> LabTestHolder(
                LabtestDetailItemBinding.inflate(layoutInflater, parent, false),
                onLabTestClicked
            )

            TYPE_EMPTY -> ReferenceInfoHolder(
                LabtestDetailInfoboxItemBinding.inflate(layoutInflater, parent, false)
            )

            TYPE_CHART -> LabChartHolder(
                ItemLabtestDetailChartBinding.inflate(layoutInflater, parent, false),
                onDisplayModeChanged,
                onReferenceClicked
            )

            TYPE_AD_SECTION -> AdViewHolder(
                LabtestJaldaDorBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ), jaldaDorClickListener
            )

            else -> throw IllegalArgumentException("Illegal view type in LabTestDetailsAdapter!")
        }
    }

    override fun onBindItem(holder: ItemViewHolder<LabTestDetailsItem>, position: Int) {
        getItem(position)?.let { item ->
            holder.bind(item)
            // The background is set after bind, so it replaces whatever background the row view
            // had at that point.
            if (TYPE_LIST == getItemViewType(position)) {
                holder.itemView.applyBackground(position, itemCount)
            }

        }
    }

    // Rounds the top of the first and the bottom of the last row in a run of list rows
    private fun View.applyBackground(position: Int, itemCount: Int) {
        val topBackground = R.drawable.bg_round_top_white_gray_stroke
        val bottomBackground = R.drawable.bg_round_bottom_white_gray_stroke
        val middleBackground = R.drawable.bg_middle_white_gray_stroke

        // The previous row is checked first, so a lone list row right after a reference row gets
        // the top shape. Take [reference, list, list], where getItem yields no item past the end.
        // Position 1 sees type 0 before it and gets the top shape. Position 2 sees -1 after it and
        // gets the bottom shape. A list row followed by a chart row (type 4) stays middle.
        val backgroundResId = when {
            getItemViewType(position - 1) == -1 || getItemViewType(position - 1) == 0 -> topBackground
            getItemViewType(position + 1) == -1 || getItemViewType(position + 1) == 0 -> bottomBackground
            else -> middleBackground
        }
        // The drawable is resolved on every bind because holders are recycled, and a reused row
        // may move between first, middle and last place.
        background = ContextCompat.getDrawable(context, backgroundResId)
    }


    override fun getItemViewType(position: Int): Int {
        // A null item, or a class not checked below, yields -1.
        return when (getItem(position)) {
            is LabTestDetailsReferenceItem -> TYPE_REFERENCE
            is LabTestDetailsHistoryUnitsItem -> TYPE_HISTORY
            is LabTestDetailsListItem -> TYPE_LIST
            is LabTestDetailsEmptyItem -> TYPE_EMPTY
            is LabTestDetailsChartItem -> TYPE_CHART
            is LabTestDetailsJaldaDorItem -> TYPE_AD_SECTION
            else -> -1
        }
    }
}
