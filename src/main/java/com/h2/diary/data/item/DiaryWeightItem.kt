/*
 * Mutable weight, body fat and unit state for one diary weight entry.
 */
package com.h2.diary.data.item

class DiaryWeightItem(
    var weight: Float,
    var bodyFat: Float,
    var weightUnit: Int,
    var isShowChangeUnit: Boolean = false,
    val isWeightSyncFromMeter: Boolean,
    val isBodyFatSyncFromMeter: Boolean,
    isEditable: Boolean
) : DiaryItem(3, isEditable, 1)
