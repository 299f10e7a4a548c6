/*
 * Holds a sample chart card's date, settings and flags, compared under item type 91.
 */
package com.h2.dashboard.model.cgm.item

import glucose.settings.CgmSettings
import java.util.Date

/**
 * Content comparison uses data-class equality over all five fields.
 */
data class BgAndDiaryTitleSampleChartItem(
    val date: Date,
    val settings: CgmSettings,
    val isFirstAction: Boolean,
    val isShowSpikePromotion: Boolean,
    val isFriend: Boolean
) : CGMDailyItem(91)
