/*
 * Pairs a diary photo with its diary date; the show-date flag defaults to false.
 */
package com.h2.dashboard.model.diet

import com.h2.models.diary.DiaryPhoto
import java.util.Date

data class DietPhoto(
    val photo: DiaryPhoto,
    val diaryDate: Date,
    val isShowDate: Boolean = false,
)
