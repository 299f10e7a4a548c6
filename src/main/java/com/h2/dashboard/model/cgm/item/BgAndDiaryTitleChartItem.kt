package com.h2.dashboard.model.cgm.item

import app.chart.model.CgmData
import app.chart.model.InsulinData
import app.chart.model.StepData
import app.filter.Filter
import glucose.settings.CgmSettings
import java.util.Date

data class BgAndDiaryTitleChartItem(
    val date: Date,
    val chartType: Int,
    val settings: CgmSettings,
    val cgmList: List<List<CgmData>>,
    val insulinList: List<InsulinData>,
    val stepList: List<StepData>,
    val isFirstAction: Boolean,
    val isShowSpikePromotion: Boolean,
    val filterList: List<Filter<Int>>,
    val selectedFilterIndex: Int,
    val defaultHighLightDietCGMData: CgmData? = null,
    val isFriend: Boolean
) : CGMDailyItem(9) {

    // Compares only what the chart draws: type, settings, point count, first point's date, all diaries, insulin, steps and selected filter
    override fun areContentsTheSame(item: CGMDailyItem): Boolean {
        if (item !is BgAndDiaryTitleChartItem) {
            return false
        }

        // Date, both flags, filters and isFriend are not
        // compared, so changing only those reports identical contents.
        return chartType == item.chartType &&
                insulinList == item.insulinList &&
                stepList == item.stepList &&
                selectedFilterIndex == item.selectedFilterIndex &&
                settings == item.settings &&
                cgmList.sumOf { it.size } == item.cgmList.sumOf { it.size } &&
                cgmList.firstOrNull()?.firstOrNull()?.date == item.cgmList.firstOrNull()?.firstOrNull()?.date &&
                cgmList.flatMap { it.flatMap { it.diaries } } == item.cgmList.flatMap { it.flatMap { it.diaries } } &&
                defaultHighLightDietCGMData == item.defaultHighLightDietCGMData
    }
}
