/*
 * Creates and saves one diary entry from a batch of food photos. The entry's date comes from the
 * newest photo's taken time, or the current time when no photo has one. Its meal type comes from
 * the user's routine settings, and its weight from the latest weighed local diary before that
 * date. The callback-based repository save is wrapped so that execute returns only after the save
 * callback has run.
 */
package diary.ellevia

import app.analytics2.logEvent
import app.common2.UseCase
import app.settings.data.HealthSyncSettings
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.models.diary.DiaryPhoto
import diary.convert.MealPeriodUtils
import user.account.AccountManager
import app.prefs.DiaryPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CreateFoodPhotoDiaryUseCase(
    private val settingsLocalDataSource: HealthSyncSettings,
    private val diaryRepository: DiaryRepository,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val diaryPreferences: DiaryPreferences,
    private val h2AccountManager: AccountManager,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<CreateFoodPhotoDiaryUseCase.Params, Unit>(dispatcher) {

    data class Params(
        val diaryPhotoList: List<DiaryPhoto>
    )

    /**
     * Bridges the callback-style createDiary into a suspend call, so execute stays suspended until
     * the callback resumes it.
     */
    private suspend fun saveNewDiary(diary: Diary) = suspendCoroutine { continuation ->
        diaryRepository.createDiary(diary) {
            // update pre meal record id
            if (diaryPreferences.preMealRecordId >= 0 && diary.recordId > 0) {
                diaryPreferences.setPreMealRecordId(diary.recordId)
            }

            "adds_photo_diary".logEvent()
            "tap_complete_diary".logEvent()
            // Must run exactly once per call, because resuming the same continuation a second time
            // throws IllegalStateException.
            continuation.resume(Unit)
        }
    }

    override suspend fun execute(value: Params) {
        // A missing taken time counts as 0, so any dated photo wins; an empty list yields null.
        val latestDatePhoto = value.diaryPhotoList.maxByOrNull {
            it.takenTime ?: 0L
        }

        // Falls back to now both for an empty list and when the chosen photo has no taken time.
        // For example, with every takenTime null, maxByOrNull returns the first photo, whose null
        // time leads to Date().
        val selectDate = latestDatePhoto?.takenTime?.let {
            Date(it)
        } ?: Date()
        val mealSettings = settingsLocalDataSource.getUserSettings().routine
        val newDiary = Diary(
            selectDate,
            "before_meal",
            MealPeriodUtils.resolveMealType(mealSettings, selectDate),
            h2AccountManager.getUser()
        ).apply {
            foodPhotoList.addAll(value.diaryPhotoList)
            // Computed inside apply so getEffectiveWeight sees the diary with its photos already
            // attached.
            latestWeight =
                MealPeriodUtils.getEffectiveWeight(this,
                    diaryLocalRepository.getLatestDiaryWithWeightBeforeDate(selectDate))
        }
        saveNewDiary(newDiary)
    }
}
