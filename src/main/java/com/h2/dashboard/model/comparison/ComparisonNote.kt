/*
 * Immutable diary entry holding note text together with its attached photos.
 */
package com.h2.dashboard.model.comparison

import com.h2.models.diary.DiaryPhoto

data class ComparisonNote(
    val detail: String,
    val photos: List<DiaryPhoto>
) : ComparisonDiaryData()
