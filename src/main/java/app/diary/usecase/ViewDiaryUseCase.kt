/*
 * Serializable parameters that pair the diary to view with the user's settings.
 */
package app.diary.usecase

import app.settings2.UserSettings
import com.h2.diary.data.model.Diary

data class ViewDiaryUseCase(val diary: Diary, val userSettings: UserSettings) : DiaryUseCase
