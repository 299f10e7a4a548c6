/*
 * Single shared CGMDailyItem instance built with 4, carrying no data.
 */
package com.h2.dashboard.model.cgm.item

data object DiaryListSeparatorItem : CGMDailyItem(4)
