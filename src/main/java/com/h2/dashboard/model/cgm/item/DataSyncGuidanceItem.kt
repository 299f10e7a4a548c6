/*
 * Single shared CGMDailyItem instance built with 20, carrying no data.
 */
package com.h2.dashboard.model.cgm.item

data object DataSyncGuidanceItem: CGMDailyItem(20)
