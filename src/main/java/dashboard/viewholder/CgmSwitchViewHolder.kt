/*
 * Shows a two-option switch between the diary list and the spike table for a CGM day, and reports
 * user changes to OnSwitchChangedListener. bind records the item's choice in selectedPosition and
 * applies it to the switch in a posted block with the listener detached, so only taps reach the
 * callback. Items that are not CGMSwitch are ignored.
 */
package dashboard.viewholder

import app.analytics2.logEvent
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.cgm.item.CGMDailyItem
import com.h2.dashboard.model.cgm.item.CGMDiaryTableSwitchType
import com.h2.dashboard.model.cgm.item.CGMSwitch
import com.evvezo.android.h2syncapp.R
import app.binding.CgmSwitchBinding
import listeners.PositionListener

class CgmSwitchViewHolder(
    private val viewBinding: CgmSwitchBinding,
    private val onSwitchChanged: OnSwitchChangedListener
) : ItemViewHolder<CGMDailyItem>(viewBinding.root) {

    /**
     * Position last set by bind: 0 for DIARY_LIST and 1 for anything else. A tap on this same
     * position is dropped.
     */
    private var selectedPosition = 0

    override fun bind(data: CGMDailyItem) {
        if (data !is CGMSwitch) return
        viewBinding.switchCgm.setOptionTexts(
            itemView.context.getString(R.string.tab_diary),
            itemView.context.getString(R.string.meal_bg_spikes_table),
        )
        selectedPosition = if (data.displayType == CGMDiaryTableSwitchType.DIARY_LIST) 0 else 1

        // Select the tab without notifying the listener, then re-attach it
        itemView.post {
            viewBinding.switchCgm.setItemSelectedListener(null)
            viewBinding.switchCgm.setCurrentItem(
                if (data.displayType == CGMDiaryTableSwitchType.DIARY_LIST) 0 else 1
            )
            viewBinding.switchCgm.setItemSelectedListener(tabListener)
        }
    }

    private val tabListener = object : PositionListener {
        override fun onPositionChanged(position: Int) {
            if (selectedPosition == position) {
                return
            }

            // Position 0 maps to DIARY_LIST and any other position to TABLE.
            onSwitchChanged.onSwitchTypeChanged(
                if (position == 0) CGMDiaryTableSwitchType.DIARY_LIST else CGMDiaryTableSwitchType.TABLE
            )

            if (position == 1) {
                logEvent("tap_daily_spike_table_tab")
            }
        }
    }

    interface OnSwitchChangedListener {
        fun onSwitchTypeChanged(type: CGMDiaryTableSwitchType)
    }
}
