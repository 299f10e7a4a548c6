/*
 * Drives a diary screen's toolbar and its list/table display mode, either for the user's own diary
 * or, when a friend is given, for that friend's. start sets the mode and toolbar, showBasicContent
 * flips the mode, and both end in refreshViewMode, which picks the view call from the current
 * mode. hideBasicContent runs the promotion check on the IO dispatcher and switches to Main before
 * touching the view. Only the own diary reads and writes the mode in DiaryPreferences.
 */
package diary.presenter

import androidx.compose.runtime.internal.StabilityInferred
import app.util.UserFlagStore
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.models.user.User
import sellatia.BasicView
import sellatia.FriendToolbarView
import membership.MembershipButtonState
import membership.GetMembershipButtonStateUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import calrifen.data.CalriFenRepository
import java.util.concurrent.TimeUnit
import app.prefs.DiaryPreferences

@StabilityInferred(parameters = 0)
class DiaryContainerPresenter(
    private val friendInfo: User? = null,
    private val diaryPreferences: DiaryPreferences,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val calriFenRepository: CalriFenRepository,
    private val getMembershipButtonStateUseCase: GetMembershipButtonStateUseCase,
    private val view: FriendToolbarView
) : BasicView {

    private val recentDiaryCount = 7
    private val promotionIntervalMillis = TimeUnit.DAYS.toMillis(2)
    /**
     * A null friendInfo means the diary is the user's own, which gates the preference read and
     * write and the membership button lookup.
     */
    private val isOwnDiary = friendInfo == null
    private var viewMode = "list"

    // The promotion is shown only when no plan exists and the two latest glucose diaries are far apart.
    private suspend fun shouldShowCalriFenPromotionDialog(): Boolean {
        if (UserFlagStore.hasShowCalriFenPromotion()) {
            return false
        }
        val plan = calriFenRepository.getLocalPlan()
        if (!plan?.planIds.isNullOrEmpty()) {
            return false
        }
        val recentPlanDiaryGlucoseList =
            diaryLocalRepository.getLatestDiaryListWithGlucose(recentDiaryCount)
        // With fewer than seven glucose entries this returns false without setting the flag, so
        // the check runs again next time; a true result also leaves the flag unset.
        if (recentPlanDiaryGlucoseList.size >= recentDiaryCount) {
            val duration = recentPlanDiaryGlucoseList[0].recordedAt.time -
                    recentPlanDiaryGlucoseList[1].recordedAt.time
            // The gap must strictly exceed 172,800,000 ms, so a gap of exactly two days counts as
            // close and sets the flag, which stops every later check at the first step.
            if (duration > promotionIntervalMillis) {
                return true
            } else {
                UserFlagStore.setShowCalriFenPromotion(true)
            }
        }
        return false
    }


    private fun refreshViewMode() {
        val friendId = friendInfo?.id ?: -1L
        if (viewMode == "list") {
            view.removeFriend(friendId)
        } else {
            view.openFriendProfile(friendId)
        }
    }

    private fun updatePremiumButton() {
        CoroutineScope(Dispatchers.Main).launch {
            val buttonState = getMembershipButtonStateUseCase()
            // The use case may finish after the view is gone, so the toolbar is set only while the
            // view is still active.
            if (view.isActive()) {
                view.setToolbar(membershipButtonState = buttonState)
            }
        }
    }

    override fun showBasicContent() {
        viewMode = when (viewMode) {
            "list" -> {
                "table"
            }

            "table" -> {
                "list"
            }

            else -> {
                // Any other mode, such as an unexpected value read from preferences, is kept as it
                // is.
                viewMode
            }
        }
        if (isOwnDiary) {
            diaryPreferences.setPageDisplayType(viewMode)
        }
        refreshViewMode()
    }

    override fun hideBasicContent() {
        CoroutineScope(Dispatchers.IO).launch {
            if (shouldShowCalriFenPromotionDialog()) {
                withContext(Dispatchers.Main) {
                    view.showFriendList()
                }
            }
        }
    }

    override fun start() {
        if (isOwnDiary) {
            viewMode = diaryPreferences.pageDisplayType
            updatePremiumButton()
        } else if (view.isActive()) {
            view.setToolbar(
                friendName = friendInfo?.name ?: "",
                membershipButtonState = MembershipButtonState.Default
            )
        }
        refreshViewMode()
    }
}
