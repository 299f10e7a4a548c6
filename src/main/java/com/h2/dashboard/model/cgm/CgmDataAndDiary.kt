/*
 * Bundles one date's CGM readings with that date's diaries as a subtype of the result type.
 */
package com.h2.dashboard.model.cgm

import app.chart.model.CgmData
import com.h2.diary.data.model.Diary
import java.time.LocalDate

data class CgmDataAndDiary(
    val date: LocalDate,
    val cgmDataList: List<CgmData>,
    val diaries: List<Diary>,
) : CgmDataAndDiaryResult()
