package com.h2.diary.data.item

import com.h2.dashboard.model.cgm.GlucoseSpike
import com.h2.diary.data.model.Diary
import wx.e

/**
 * Passes 2 to DiaryListItem, unlike period items (1) and the footer (3); equality compares every
 * field, including glucoseSpike.
 */
data class CGMDiaryListContentItem(
    override val date: String,

    /*
     * diary record
     */
    val diary: Diary,

    /*
     * user settings
     */
    val userSettings: e,

    /*
     * Empty mode
     */
    val isEmptyMode: Boolean,

    /*
     * latest weight
     */
    val latestWeight: Float,

    /**
     * Glucose spike item
     */
    val glucoseSpike: GlucoseSpike?

) : DiaryListItem(2, date)
