package diary.ellevia

import app.common2.UseCase
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRemoteRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.Date

/**
 * Retrieves diary entries for a specific date range from the local source,
 * falling back to the remote source when nothing is stored locally.
 *
 * @param diaryLocalRepository Repository for fetching diary entries from the local database
 * @param diaryRemoteRepository Repository for fetching diary entries from the remote source
 */
class GetDiariesUseCase(
    private val diaryLocalRepository: DiaryLocalRepository,
    private val diaryRemoteRepository: DiaryRemoteRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<GetDiariesUseCase.Params, List<Diary>>(dispatcher) {

    /**
     * Sealed, so the when in execute stays exhaustive and a new params type forces a new branch.
     */
    sealed interface Params {
        data class DateRange(
            val startDate: Date,
            val endDate: Date
        ) : Params
    }

    private suspend fun getDiaryListByDateRange(startDate: Date, endDate: Date): List<Diary> {
        val localDiaries = diaryLocalRepository.getDiaryListByDateRange(startDate, endDate)
        // Remote is queried only when local holds nothing for the range. A partial local result is
        // returned as is, and remote results are not stored here.
        return localDiaries.ifEmpty {
            // A null remote result becomes an empty list, so callers never receive null.
            diaryRemoteRepository.fetchDiaryListByTimeRange(startDate, endDate) ?: emptyList()
        }
    }

    override suspend fun execute(value: Params): List<Diary> {
        return when (value) {
            is Params.DateRange ->
                getDiaryListByDateRange(value.startDate, value.endDate)
        }
    }
}
