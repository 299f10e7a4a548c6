/*
 * Resolves one diary by id for read-only viewing: the local repository is queried first, and only
 * when it returns null is the remote repository consulted, with its three-way result mapped onto
 * this use case's own Result.
 */
package diary.ellevia

import app.common2.UseCase
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRemoteRepository
import com.h2.diary.model.data.GetDiaryByIdResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Fetches a diary post by id using a local-first / remote-fallback strategy.
 */
class GetReadOnlyDiaryUseCase(
    private val localRepository: DiaryLocalRepository,
    private val remoteRepository: DiaryRemoteRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UseCase<GetReadOnlyDiaryUseCase.Params, GetReadOnlyDiaryUseCase.Result>(dispatcher) {

    data class Params(val diaryId: Long)

    sealed interface Result {
        data class Success(val diary: Diary) : Result
        data object NotFound : Result
        data object Error : Result
    }

    override suspend fun execute(value: Params): Result {
        val local = localRepository.getDiary(diaryId = value.diaryId, isViewOnly = true)
        if (local != null) return Result.Success(local)
        // Ids of zero or below are never sent to the remote repository, so a local miss for them
        // ends as NotFound.
        if (value.diaryId <= 0L) return Result.NotFound
        return remoteRepository.fetchDiaryById(value.diaryId).toResult()
    }

    /**
     * Maps the remote outcome one-to-one onto Result, which keeps Error distinct from NotFound for
     * the caller.
     */
    private fun GetDiaryByIdResult.toResult(): Result = when (this) {
        is GetDiaryByIdResult.SuccessResult -> Result.Success(diary)
        is GetDiaryByIdResult.NotFoundResult -> Result.NotFound
        is GetDiaryByIdResult.ErrorResult -> Result.Error
    }
}
