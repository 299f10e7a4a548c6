package diary.ellevia

import app.common2.UseCase
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRemoteRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Batch-mode sibling of [GetReadOnlyDiaryUseCase]. Fetches multiple diary posts
 * by id with a local-first / remote-fallback strategy, preserving the caller's
 * original id order.
 */
class GetReadOnlyDiariesUseCase(
    private val localRepository: DiaryLocalRepository,
    private val remoteRepository: DiaryRemoteRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UseCase<GetReadOnlyDiariesUseCase.Params, List<Diary>>(dispatcher) {

    data class Params(val diaryIds: List<Long>)

    override suspend fun execute(value: Params): List<Diary> {
        if (value.diaryIds.isEmpty()) return emptyList()

        /**
         * Deleted diaries are included so read-only views can still show them.
         */
        val localDiaries = localRepository.getDiariesByIds(value.diaryIds, isViewOnly = true)
        /**
         * Matching counts are taken to mean every id was found, so the remote call is skipped.
         */
        if (localDiaries.size == value.diaryIds.size) {
            return localDiaries.sortedByOriginalIds(value.diaryIds)
        }

        val localIds = localDiaries.map { it.diaryId }.toSet()
        /**
         * Non-positive ids are never fetched remotely; they resolve only from local storage.
         */
        val missingIds = value.diaryIds.filter { it > 0 && it !in localIds }
        if (missingIds.isEmpty()) {
            // No positive id is missing locally; return what we have.
            return localDiaries.sortedByOriginalIds(value.diaryIds)
        }

        val remoteList = remoteRepository.fetchDiaryListByIds(missingIds)
        return (localDiaries + remoteList).sortedByOriginalIds(value.diaryIds)
    }

    /** Restore caller's requested order; drop ids that resolved to nothing. */
    private fun List<Diary>.sortedByOriginalIds(originalIds: List<Long>): List<Diary> {
        val byId = associateBy { it.diaryId }
        // Repeated ids repeat the diary; an id found both locally and remotely keeps the remote
        // copy, since associateBy keeps the last match.
        return originalIds.mapNotNull { byId[it] }
    }
}
