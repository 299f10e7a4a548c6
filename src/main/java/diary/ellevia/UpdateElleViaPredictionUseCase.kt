/*
 * Saves or clears the ElleVia prediction for one diary record and decides whether the prediction
 * survey should be shown. With a prediction, it is saved under the current user with the diary and
 * record ids, and the user's prediction count is then read. The survey flag is true only when that
 * count is five or more and the settings say the survey has not been shown yet. Without a
 * prediction, the record's stored prediction is reset and the flag is false.
 */
package diary.ellevia

import app.common2.UseCase
import app.diary.prediction.ElleViaPredictionRepository
import app.prefs.AppSettings
import com.h2.diary.data.model.Diary
import com.h2.diary.model.data.ElleViaPredictionState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import user.account.AccountManager

class UpdateElleViaPredictionUseCase(
    private val elleViaPredictionRepository: ElleViaPredictionRepository,
    private val settingsPreferences: AppSettings,
    private val accountManager: AccountManager = AccountManager.getInstance(),
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<UpdateElleViaPredictionUseCase.Params, UpdateElleViaPredictionUseCase.Result>(
    dispatcher
) {

    override suspend fun execute(parameters: Params): Result {
        val prediction = parameters.prediction
        if (prediction != null) {
            val userId = accountManager.userId
            elleViaPredictionRepository.savePrediction(
                userId,
                parameters.editDiary.diaryId,
                parameters.editDiary.recordId,
                prediction
            )
            // The count is read after the save, so whatever the repository counts for this user
            // already reflects the save just made.
            val predictionCount = elleViaPredictionRepository.getPredictionCount(userId)
            return Result(
                shouldShowSurvey = predictionCount >= 5 &&
                    !settingsPreferences.isElleViaPredictionSurveyShown
            )
        }
        // A null prediction clears what is stored for this diary and record instead of saving. The
        // reset is keyed by the record ids alone and does not use the user id.
        elleViaPredictionRepository.resetPrediction(
            parameters.editDiary.diaryId,
            parameters.editDiary.recordId
        )
        return Result(false)
    }

    data class Params(
        val editDiary: Diary,
        val prediction: ElleViaPredictionState.Success?
    )

    data class Result(
        val shouldShowSurvey: Boolean
    )

    companion object
}
