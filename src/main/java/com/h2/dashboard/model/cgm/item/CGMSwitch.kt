/*
 * Wraps one CGMDiaryTableSwitchType value as a CGMDailyItem built with 16.
 */
package com.h2.dashboard.model.cgm.item

data class CGMSwitch(val displayType: CGMDiaryTableSwitchType) :
    CGMDailyItem(16)
