/*
 * Builds the CGM diary list, where each CGMDailyItem's integer itemType picks both its row layout
 * and its holder, and gives chart, table and last rows clipped rounded outlines. getItemViewType
 * returns the itemType, and onCreateViewHolder maps that number to a binding plus a holder wired
 * to one of the constructor's callbacks. onBindItem binds the item and then sets the outline. The
 * three ViewOutlineProvider objects share one radius, are created once per adapter, and are shared
 * by all the holders it binds.
 */
package dashboard.adapter

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import app.diary.table.DiarySeparatorViewHolder
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.cgm.item.CGMDailyItem
import com.h2.diary.data.model.Diary
import dashboard.viewholder.BgAndDiaryTitleEmptyChartViewHolder
import dashboard.viewholder.BgAndDiaryTitleViewHolder
import dashboard.viewholder.CgmDailyItemViewHolder
import dashboard.viewholder.CgmDailyTableViewHolder
import dashboard.viewholder.CgmSwitchViewHolder
import dashboard.viewholder.DataSyncGuidanceViewHolder
import dashboard.viewholder.DiaryButtonsViewHolder
import dashboard.viewholder.DiaryFooterViewHolder
import dashboard.viewholder.DiaryListViewHolder
import dashboard.viewholder.DiaryPeriodViewHolder
import dashboard.viewholder.MealTableViewHolder
import dashboard.viewholder.NoDiaryViewHolder
import dashboard.viewholder.RemindUserLogDiaryViewHolder
import dashboard.viewholder.TimeInRangeViewHolder
import dashboard.viewholder.UnlinkedCardViewHolder
import dashboard.viewholder.JaldaDorViewHolder
import app.binding.CgmBgAndDiaryTitleChartBinding
import app.binding.CgmDataSyncGuidanceBinding
import app.binding.CgmDiaryButtonsBinding
import app.binding.CgmDiaryFooterBinding
import app.binding.CgmDiaryListItemBinding
import app.binding.CgmSwitchBinding
import app.binding.CgmTableBinding
import app.binding.CgmUnlinkedCardBinding
import app.binding.DataSourceLabelBinding
import app.binding.DiaryPeriodItemBinding
import app.binding.DiarySeparatorBinding
import app.binding.ItemCgmJaldaDorBinding
import app.binding.ItemCgmRemindUserLogDiaryBinding
import app.binding.NoDiaryDataBinding
import app.binding.TimeInRangeItemBinding
import app.ui.base.BaseListAdapter
import app.jaldador.JaldaDorClickListener
import app.ui.util.KeyboardUtils

/**
 * CGM RecyclerView adapter
 * Use ViewHolder which extend from ItemViewHolder<CGMDailyItem>
 */
class CGMDiaryAdapter constructor(
    private val onDiaryClicked: ((Diary) -> Unit),
    private val onConnectClicked: (() -> Unit),
    private val jaldaDorClickListener: JaldaDorClickListener,
    private val dataSyncGuidanceListener: DataSyncGuidanceViewHolder.DataSyncGuidanceListener,
    private val onTimeInRangeInfoClicked: (() -> Unit),
    private val bgAndDiaryTitleChartClickListener: BgAndDiaryTitleViewHolder.BgAndDiaryTitleClickListener,
    private val bgAndDiaryTitleEmptyChartListener: BgAndDiaryTitleEmptyChartViewHolder.BgAndDiaryTitleEmptyChartListener,
    private val diaryButtonsClickListener: DiaryButtonsViewHolder.DiaryButtonsClickListener,
    private val cgmRemindUserLogDiaryClickListener: RemindUserLogDiaryViewHolder.RemindUserLogDiaryClickListener,
    private val onSwitchChangedListener: CgmSwitchViewHolder.OnSwitchChangedListener,
    private val onCGMTableClicked: CgmDailyTableViewHolder.MealListener
) :
        BaseListAdapter<CGMDailyItem>() {

    /**
     * Corner radius from dpToPx(10); it also sets how far the extended outlines reach past the
     * view, so those corners land outside the visible area.
     */
    private val outlineRadius = KeyboardUtils.dpToPx(10)
    /**
     * Rounds all four corners within the view's own bounds.
     */
    private val cornerOutline = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height,
                outlineRadius.toFloat())

        }
    }

    /**
     * Chooses the outline for a row from its view type and from whether it is the last row. With
     * five items, a type 14 row at position 2 gets bottomExtendedOutline (only the top corners
     * look rounded). A type 9 row at position 4 gets cornerOutline (all four rounded), and a type
     * 2 row at position 4 gets topExtendedOutline (only the bottom corners rounded).
     */
    private fun applyOutline(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // chart, empty chart and table rows
        val types = setOf(
            9,
            91, 14
        )
        // itemCount is read at bind time, so a row bound as the last one keeps its outline after
        // rows are appended, until it is bound again.
        val lastPosition = position == itemCount - 1
        if (types.contains(getItemViewType(position)) && lastPosition) {
            viewHolder.itemView.outlineProvider = cornerOutline
            viewHolder.itemView.clipToOutline = true
        } else if (types.contains(getItemViewType(position))) {
            viewHolder.itemView.outlineProvider = bottomExtendedOutline
            viewHolder.itemView.clipToOutline = true
        } else if (lastPosition) {
            viewHolder.itemView.outlineProvider = topExtendedOutline
            viewHolder.itemView.clipToOutline = true
        } else {
            viewHolder.itemView.outlineProvider = null
            viewHolder.itemView.clipToOutline = false
        }
    }

    /**
     * Reaches radius pixels below the view, so the bottom rounded corners fall outside it and only
     * the top corners show rounded. It is declared after applyOutline but set up at construction,
     * before any bind can use it.
     */
    private val bottomExtendedOutline = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height + outlineRadius,
                outlineRadius.toFloat())
        }
    }

    /**
     * Starts radius pixels above the view, so only the bottom corners show rounded.
     */
    private val topExtendedOutline = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, -outlineRadius, view.width, view.height,
                outlineRadius.toFloat())
        }
    }

    /**
     * Gives every time-in-range row all four corners rounded; onBindItem calls this after
     * applyOutline, so it replaces whatever that step chose for such rows.
     */
    private fun applyCornerOutline(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? TimeInRangeViewHolder)?.run {
            itemView.outlineProvider = cornerOutline
            itemView.clipToOutline = true
        }
    }

    /**
     * The item's itemType is used unchanged as the view type, so it must be one of the numbers
     * handled in onCreateViewHolder; a null item throws.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.itemType
                ?: throw IllegalArgumentException("Illegal view type in CGMDiaryAdapter!")
    }

    /**
     * The item is bound only when one exists, but outlines are applied even when getItem returns
     * null.
     */
    override fun onBindItem(viewHolder: ItemViewHolder<CGMDailyItem>, position: Int) {
        getItem(position)?.let(viewHolder::bind)
        applyOutline(viewHolder, position)
        applyCornerOutline(viewHolder)
    }

    /**
     * Turns a view type into a holder; each branch inflates a new binding without attaching it to
     * the parent, because RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<CGMDailyItem> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val binding = DiaryPeriodItemBinding.inflate(inflater, parent, false)
                DiaryPeriodViewHolder(binding)
            }
            2 -> {
                val binding = CgmDiaryListItemBinding.inflate(inflater, parent, false)
                DiaryListViewHolder(binding, onDiaryClicked)
            }
            3 -> {
                val binding = CgmDiaryFooterBinding.inflate(inflater, parent, false)
                DiaryFooterViewHolder(binding)
            }
            4 -> {
                val binding = DiarySeparatorBinding.inflate(inflater, parent, false)
                DiarySeparatorViewHolder(binding)
            }
            5 -> {
                val binding = CgmUnlinkedCardBinding.inflate(inflater, parent, false)
                UnlinkedCardViewHolder(binding, onConnectClicked)
            }
            6 -> {
                val binding = DataSourceLabelBinding.inflate(inflater, parent, false)
                CgmDailyItemViewHolder(binding)
            }
            7 -> {
                val binding = ItemCgmJaldaDorBinding.inflate(inflater, parent, false)
                JaldaDorViewHolder(binding, jaldaDorClickListener)
            }
            8 -> {
                val binding = TimeInRangeItemBinding.inflate(inflater, parent, false)
                TimeInRangeViewHolder(binding, onTimeInRangeInfoClicked)
            }
            // Types 9 and 91 inflate the same chart layout but use different holders and
            // listeners; types 14 and 15 share the table layout the same way.
            9 -> {
                val binding = CgmBgAndDiaryTitleChartBinding.inflate(inflater, parent, false)
                BgAndDiaryTitleViewHolder(binding, bgAndDiaryTitleChartClickListener)
            }
            10 -> {
                val binding = CgmDiaryButtonsBinding.inflate(inflater, parent, false)
                DiaryButtonsViewHolder(binding, diaryButtonsClickListener)
            }
            12 -> {
                val binding = NoDiaryDataBinding.inflate(inflater, parent, false)
                NoDiaryViewHolder(binding)
            }
            13 -> {
                val binding = ItemCgmRemindUserLogDiaryBinding.inflate(inflater, parent, false)
                RemindUserLogDiaryViewHolder(binding, cgmRemindUserLogDiaryClickListener)
            }
            14 -> {
                val binding = CgmTableBinding.inflate(inflater, parent, false)
                CgmDailyTableViewHolder(binding, onCGMTableClicked)
            }
            15 -> {
                val binding = CgmTableBinding.inflate(inflater, parent, false)
                MealTableViewHolder(binding)
            }
            16 -> {
                val binding = CgmSwitchBinding.inflate(inflater, parent, false)
                CgmSwitchViewHolder(binding, onSwitchChangedListener)
            }
            20 -> {
                val binding = CgmDataSyncGuidanceBinding.inflate(inflater, parent, false)
                DataSyncGuidanceViewHolder(binding, dataSyncGuidanceListener)
            }
            91 -> {
                val binding = CgmBgAndDiaryTitleChartBinding.inflate(inflater, parent, false)
                BgAndDiaryTitleEmptyChartViewHolder(binding, bgAndDiaryTitleEmptyChartListener)
            }
            else -> {
                throw IllegalArgumentException("Illegal view type in CGMDiaryAdapter!")
            }
        }
    }
}
