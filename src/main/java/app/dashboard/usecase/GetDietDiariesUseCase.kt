/*
 * Loads diet diaries for a date range and wraps the outcome in a DietResult. The isSelf flag,
 * fixed at construction, chooses between the local diary repository and the friend repository.
 * Work runs on the dispatcher handed to the UseCase base, which is IO unless another is passed.
 */
package app.dashboard.usecase

import app.common2.UseCase
import app.files3.NetworkMonitor
import com.h2.dashboard.model.diet.DietResult
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.FriendRepository
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class GetDietDiariesUseCase(
    private val isSelf: Boolean,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val friendRepository: FriendRepository,
    dispatchers: CoroutineDispatcher = Dispatchers.IO
) : UseCase<GetDietDiariesUseCase.GetDietDiariesUseCaseParam, DietResult>(dispatchers) {
    override suspend fun execute(parameters: GetDietDiariesUseCaseParam): DietResult {
        val startDate = parameters.startDate
        val endDate = parameters.endDate
        return if (isSelf) {
            loadSelfDiaries(startDate = startDate, endDate = endDate)
        } else {
            // Friend diaries need the network, so while disconnected it returns NetworkError
            // without calling the repository.
            if (NetworkMonitor.instance.isDisconnected) {
                DietResult.NetworkError
            } else {
                loadFriendDiaries(startDate = startDate, endDate = endDate)
            }
        }
    }

    private suspend fun loadFriendDiaries(startDate: Date, endDate: Date): DietResult {
        val diaryList =
            friendRepository.getDiaryListByTime(startDate = startDate, endDate = endDate)
        // A null list from the friend repository becomes ServerError, while an empty list is still
        // Success.
        return diaryList?.let {
            DietResult.Success(diaryList = it)
        } ?: DietResult.ServerError
    }

    /**
     * This path has no error result, so whatever the local repository returns is wrapped as
     * Success.
     */
    private suspend fun loadSelfDiaries(startDate: Date, endDate: Date): DietResult {
        val diaryList =
            diaryLocalRepository.getDiaryListByDateRange(
                startDate = startDate,
                endDate = endDate
            )
        return DietResult.Success(diaryList = diaryList)
    }

    /**
     * Both dates go to the repositories unchanged, and nothing here checks that startDate precedes
     * endDate.
     */
    data class GetDietDiariesUseCaseParam(val startDate: Date, val endDate: Date)
}
