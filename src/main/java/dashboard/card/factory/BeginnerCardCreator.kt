/*
 * Builds the single beginner onboarding card from the user's first name and the step flags in
 * BeginnerProgress, then delivers it synchronously. The placeholder and the real card are the
 * same, so a database upgrade does not change what is shown.
 */
package dashboard.card.factory

import app.cgm.repository.BeginnerProgress
import app.dashboard.CardParameter
import app.dashboard.DashboardState
import com.h2.dashboard.model.overview.Dashboard
import user.account.AccountManager

class BeginnerCardCreator(private val beginnerRepository: BeginnerProgress) : CardCreator() {

    /**
     * The first name is null when AccountManager has no user. The flags are passed in the
     * BeginnerCard constructor's positional order.
     */
    private fun buildBeginnerCard(): Dashboard = Dashboard.BeginnerCard(
        AccountManager.getInstance().getUser()?.firstName,
        beginnerRepository.isStepOneDone,
        beginnerRepository.hasNonDeletedDiary(),
        beginnerRepository.isStepTwoDone,
        beginnerRepository.isStepThreeDone
    )

    override fun createCard(cardParameter: CardParameter, onResult: (DashboardState) -> Unit) {
        onResult(DashboardState.Show(cards = listOf(buildBeginnerCard())))
    }

    override fun createPlaceholder(cardParameter: CardParameter, onResult: (DashboardState) -> Unit) {
        onResult(DashboardState.Show(cards = listOf(buildBeginnerCard())))
    }

}
