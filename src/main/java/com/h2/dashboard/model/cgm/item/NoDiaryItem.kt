/*
 * Carries friend and comparison-mode flags as a CGMDailyItem built with 12.
 */
package com.h2.dashboard.model.cgm.item

data class NoDiaryItem(val isFriend: Boolean,val isComparisonMode: Boolean) : CGMDailyItem(12)
