/*
 * Pairs an insulin medicine with the diary entry it belongs to, and copies the entry's id next to
 * the source entry.
 */
package app.diary.titration

import com.h2.diary.data.model.Diary
import com.h2.medication.model.data.Medicine

data class InsulinDiary(
    val diaryId: Long,
    val insulin: Medicine.Insulin,
    val originDiary: Diary,
) {
    constructor(
        insulin: Medicine.Insulin,
        diary: Diary,
    ) : this(
        diaryId = diary.diaryId,
        insulin = insulin,
        originDiary = diary
    )
}
