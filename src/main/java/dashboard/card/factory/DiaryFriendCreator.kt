/*
 * Fetches a diary list from FriendRepository and turns it into dashboard cards through
 * DiaryCreatorHelper, passing the state to onResult on the main dispatcher.
 */
package dashboard.card.factory

import app.dashboard.CardParameter
import app.dashboard.DashboardState
import com.h2.diary.data.repository.FriendRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DiaryFriendCreator(
    private val friendRepository: FriendRepository,
    private val diaryCreatorHelper: DiaryCreatorHelper = DiaryCreatorHelper()
) :
    CardHandler() {
    override fun createCard(cardParameter: CardParameter, onResult: (DashboardState) -> Unit) {
        friendRepository.getDiaryList({ list, _ ->
            CoroutineScope(Dispatchers.Main).launch {
                onResult(diaryCreatorHelper.create(list, cardParameter))
            }
        }, {
            // The second callback builds from an empty list, so the caller still receives a Show
            // state made of empty cards.
            CoroutineScope(Dispatchers.Main).launch {
                onResult(diaryCreatorHelper.create(emptyList(), cardParameter))
            }
        })
    }
}
