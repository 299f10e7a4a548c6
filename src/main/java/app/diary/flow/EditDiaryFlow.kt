/*
 * Passes the diary record id, the diary id and both navigation flags straight into an
 * EditDiaryUseCase with no defaults, so callers must supply every value.
 */
package app.diary.flow

import app.diary.usecase.DiaryUseCase
import app.diary.usecase.EditDiaryUseCase

class EditDiaryFlow(
    private val switchToDiaryList: Boolean,
    private val finishWithResult: Boolean,
    private val diaryRecordId: Long,
    private val diaryId: Long
) : DiaryFlow() {

    fun build(): DiaryUseCase {
        return EditDiaryUseCase(
            isSwitchToDiaryList = switchToDiaryList,
            diaryRecordId = diaryRecordId,
            diaryId = diaryId,
            isFinishWithResult = finishWithResult
        )
    }
}
