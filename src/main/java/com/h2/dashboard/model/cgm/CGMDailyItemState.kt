/*
 * Holds the optional rows of a daily CGM screen as one immutable value and flattens them into the
 * ordered list an adapter shows. Each null field is left out, so callers fill only the items they
 * have and call toAdapterList to get the rows. The switch's display type decides whether diary
 * rows or meal table rows follow it.
 */
package com.h2.dashboard.model.cgm

import com.h2.dashboard.model.cgm.item.JaldaDorItem
import com.h2.dashboard.model.cgm.item.BgAndDiaryTitleChartItem
import com.h2.dashboard.model.cgm.item.BgAndDiaryTitleSampleChartItem
import com.h2.dashboard.model.cgm.item.CGMDailyItem
import com.h2.dashboard.model.cgm.item.CGMDailyMealSampleTable
import com.h2.dashboard.model.cgm.item.CGMDailyMealTable
import com.h2.dashboard.model.cgm.item.CGMDiaryTableSwitchType
import com.h2.dashboard.model.cgm.item.CGMSwitch
import com.h2.dashboard.model.cgm.item.DataSourceLabelItem
import com.h2.dashboard.model.cgm.item.DataSyncGuidanceItem
import com.h2.dashboard.model.cgm.item.DiaryButtonsItem
import com.h2.dashboard.model.cgm.item.NoDiaryItem
import com.h2.dashboard.model.cgm.item.RemindUserLogDiaryItem
import com.h2.dashboard.model.cgm.item.TimeInRangeItem
import com.h2.dashboard.model.cgm.item.UnlinkedCardItem

/**
 * Every field defaults to null except hasCGMData, which defaults to true, and cgmSwitch, which
 * starts on DIARY_LIST, so a bare instance yields only the switch row.
 */
data class CGMDailyItemState(
    val unlinkedCardItem: UnlinkedCardItem? = null,
    val dataSyncGuidanceItem: DataSyncGuidanceItem? = null,
    val jaldaDorItem: JaldaDorItem? = null,
    val dataSourceLabelItem: DataSourceLabelItem? = null,
    val timeInRangeItem: TimeInRangeItem? = null,
    val hasCGMData: Boolean = true,
    val cgmSwitch: CGMSwitch = CGMSwitch(displayType = CGMDiaryTableSwitchType.DIARY_LIST),
    val bgAndDiaryTitleChartItem: BgAndDiaryTitleChartItem? = null,
    val bgAndDiaryTitleSampleChartItem: BgAndDiaryTitleSampleChartItem? = null,
    val diaryTitleItem: DiaryButtonsItem? = null,
    val diaryItems: List<CGMDailyItem>? = null,
    val sampleDiaryItems: List<CGMDailyItem>? = null,
    val noDiaryItem: NoDiaryItem? = null,
    val remindUserLogDiaryItems: List<RemindUserLogDiaryItem>? = null,
    val cgmMealTable: CGMDailyMealTable? = null,
    val cgmMealSampleTable: CGMDailyMealSampleTable? = null,
) {
    /**
     * Row order comes from the order of the add calls below, not from the order of the fields.
     */
    fun toAdapterList(isToday: Boolean): List<CGMDailyItem> {
        val list = mutableListOf<CGMDailyItem>()
        unlinkedCardItem?.let(list::add)
        // The sync guidance row appears only when isToday is true, even if the item is set.
        if (isToday) {
            dataSyncGuidanceItem?.let(list::add)
        }

        jaldaDorItem?.let(list::add)
        dataSourceLabelItem?.let(list::add)
        timeInRangeItem?.let(list::add)
        bgAndDiaryTitleChartItem?.let(list::add)
        bgAndDiaryTitleSampleChartItem?.let(list::add)

        // Without CGM data the switch and every row after it are dropped, so hasCGMData false with
        // diaryItems set gives no diary rows.
        if (hasCGMData) {
            list.add(cgmSwitch)
            // In DIARY_LIST mode real diary rows come before sample rows and the table fields are
            // ignored; TABLE mode ignores the diary fields.
            when (cgmSwitch.displayType) {
                CGMDiaryTableSwitchType.DIARY_LIST -> {
                    diaryTitleItem?.let(list::add)
                    diaryItems?.let { list.addAll(it) }
                    sampleDiaryItems?.let { list.addAll(it) }
                    noDiaryItem?.let(list::add)
                }

                CGMDiaryTableSwitchType.TABLE -> {
                    cgmMealTable?.let(list::add)
                    cgmMealSampleTable?.let(list::add)
                }
            }
        }

        // Returns a copy, so the mutable builder list does not leave this method.
        return list.toList()
    }
}
