/*
 * Builds a dashboard card of friends' HbA1c details. It fetches them from the friend repository in
 * a main-dispatcher coroutine, turns them into items with A1cCreatorHelper, and lets the helper
 * deliver the card through onResult. The unit and range are each loaded once from the lab
 * repository on first use and then reused for fetching, item creation and card building.
 */
package dashboard.card.factory

import app.analytics2.AppLogger
import app.dashboard.CardParameter
import app.dashboard.DashboardState
import app.lab.data.LabDataRangeType
import app.labdata.repository.LabDataRepository
import com.h2.diary.data.repository.FriendRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lab.test.Hba1cTest

class A1cFriendCreator(
    private val labDataRepository: LabDataRepository,
    private val friendRepository: FriendRepository,
    private val a1cCreatorHelper: A1cCreatorHelper = A1cCreatorHelper()
) : CardHandler() {

    /**
     * Lazy, so the first repository lookup runs inside the coroutine at the first read. If the
     * loader throws, the exception is not cached and the next read retries it.
     */
    private val unit: String by lazy { loadUnit() }
    private val range: LabDataRangeType by lazy { loadRange() }
    private val filter = Hba1cTest()

    private fun loadRange() = labDataRepository.getLabDataRangeType(filter)

    private fun loadUnit() = labDataRepository.getLabTestDisplayName(filter)

    companion object {
        private val TAG = A1cFriendCreator::class.java.simpleName
    }

    override fun createCard(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit
    ) {
        // A new coroutine is launched on every call, so createCard returns before any card is
        // built.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val friendHba1cs = friendRepository.getFriendHba1cDetails(unit, range)
                if (friendHba1cs.isNotEmpty()) {
                    val items = a1cCreatorHelper.createInfos(friendHba1cs, unit)
                    a1cCreatorHelper.buildCard(items, unit, range, onResult)
                } else {
                    // With no friend data, an empty card is still built so the dashboard receives
                    // a result.
                    a1cCreatorHelper.buildCard(emptyList(), unit, range, onResult)
                }
            } catch (e: Exception) {
                AppLogger.errorWithCause(TAG, e)
                // The fallback is guarded on its own because it reads unit and range again, and
                // those may throw again. A second failure is only logged, and onResult is then
                // never called.
                try {
                    a1cCreatorHelper.buildCard(emptyList(), unit, range, onResult)
                } catch (fallbackError: Exception) {
                    AppLogger.errorWithCause(TAG, fallbackError)
                }
            }
        }
    }

}
