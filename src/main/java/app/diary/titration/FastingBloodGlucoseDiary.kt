/*
 * Pairs a diary entry with its glucose reading run through toMmolPerLiter for the given unit code,
 * and keeps that unit code and the source entry.
 */
package app.diary.titration

import app.units2.toMmolPerLiter
import com.h2.diary.data.model.Diary

data class FastingBloodGlucoseDiary(
    val diaryId: Long,
    val glucose: Float,
    val glucoseUnit: Int,
    val originDiary: Diary,
) {
    constructor(diary: Diary, glucoseUnit: Int) : this(
        diary.diaryId,
        diary.glucose.toMmolPerLiter(glucoseUnit),
        glucoseUnit,
        originDiary = diary
    )
}
