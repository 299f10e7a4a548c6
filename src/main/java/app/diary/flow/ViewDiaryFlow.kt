/*
 * Wraps a diary and the user's settings in a ViewDiaryUseCase, adding nothing else.
 */
package app.diary.flow

import app.diary.usecase.DiaryUseCase
import app.diary.usecase.ViewDiaryUseCase
import app.settings2.UserSettings
import com.h2.diary.data.model.Diary

class ViewDiaryFlow(
    private val diary: Diary,
    private val userSettings: UserSettings
) : DiaryFlow() {

    fun build(): DiaryUseCase {
        return ViewDiaryUseCase(diary, userSettings)
    }
}
