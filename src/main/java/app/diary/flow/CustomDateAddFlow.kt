/*
 * Builds an add use case for a chosen date that finishes with a result instead of switching to the
 * diary list.
 */
package app.diary.flow

import app.diary.usecase.AddDiaryUseCase
import app.diary.usecase.DiaryUseCase
import java.util.Date

class CustomDateAddFlow(
    private val customDate: Date,
    private val entryPoint: String?
) : DiaryFlow() {

    fun build(): DiaryUseCase {
        return AddDiaryUseCase(
            isSwitchToDiaryList = false,
            isFinishWithResult = true,
            date = customDate,
            entryPoint = entryPoint
        )
    }
}
