/*
 * Builds the diary dashboard card from the diary repository. createCard reads the diary list, and
 * its callback sorts the entries by recorded date with time zone offset before passing them to
 * DiaryCreatorHelper. If the read fails, it falls back to a placeholder built from an empty list.
 * fetchCards either refreshes from the server and then reads the list again, or replays the stored
 * cards through deliver.
 */
package dashboard.card.factory

import androidx.compose.runtime.internal.StabilityInferred
import app.dashboard.CardParameter
import app.dashboard.DashboardState
import callback.ListCallback
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class DiaryCreator(
    private val diaryRepository: DiaryRepository,
    private val diaryCreatorHelper: DiaryCreatorHelper = DiaryCreatorHelper()
) : DataCreator() {

    override fun createCard(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit
    ) {
        diaryRepository.getDiaryList(createLoadDiaryCallback(cardParameter, onResult))
    }

    override fun createPlaceholder(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            onResult(diaryCreatorHelper.create(emptyList(), cardParameter))
        }
    }

    override fun fetchCards(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit
    ) {
        if (cardParameter.updateFromServer) {
            val diaryCallback = createLoadDiaryCallback(cardParameter, onResult)

            // The refreshed list itself is ignored; on success or failure alike, the full local
            // list is read again through the shared callback.
            diaryRepository.getDiaryListByRefreshTime(object : ListCallback<Diary> {
                override fun onSuccess(list: List<Diary>) {
                    diaryRepository.getDiaryList(diaryCallback)
                }

                override fun onFailure() {
                    diaryRepository.getDiaryList(diaryCallback)
                }
            })

            // Returning here stops the stored cards from also being delivered alongside the fresh
            // ones.
            return
        }

        deliver(onResult)
    }

    private fun createLoadDiaryCallback(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit
    ): ListCallback<Diary> {
        return object : ListCallback<Diary> {
            override fun onSuccess(list: List<Diary>) {
                // Sorting and the hand-off to onResult run in a coroutine on Dispatchers.Main, so
                // onResult is invoked from the main dispatcher.
                CoroutineScope(Dispatchers.Main).launch {
                    val sortedList = list.sortedBy { it.generateRecordedDateWithTzOffset() }
                    onResult(diaryCreatorHelper.create(sortedList, cardParameter))
                }
            }

            override fun onFailure() {
                createPlaceholder(cardParameter, onResult)
            }
        }
    }
}
