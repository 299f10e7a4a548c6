/*
 * Shows the program and supplement cards and keeps each styled banner's expanded flag in step with
 * the repository. createCard fetches the supplement list once, then combines it with
 * observeExpanded. Each new expanded value therefore re-emits the same list with the flag
 * replaced. The running collection is held in job and cancelled on the next createCard, so only
 * one is active at a time. The placeholder hides the card.
 */
package dashboard.card.factory

import app.cgm.repository.ExpandableSupplements
import app.dashboard.CardParameter
import app.dashboard.DashboardState
import com.h2.dashboard.model.overview.Dashboard
import com.h2.dashboard.model.programandsupplement.DashboardExploreBanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class ProgramSupplementCreator(
    private val programSupplementRepository: ExpandableSupplements
) : CardCreator() {
    /**
     * Holds only the collection started by the latest createCard; it stays null until the first
     * call.
     */
    private var job: Job? = null

    override fun createCard(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit
    ) {
        // Cancelling first stops an earlier collection from still calling onResult alongside the
        // new one.
        job?.cancel()

        val scope = CoroutineScope(Dispatchers.Main)

        job = scope.launch {
            // The list is fetched once per createCard, so later changes to it appear only after
            // createCard runs again; only the expanded state updates live.
            flowOf(fetchSupplements())
                .combine(programSupplementRepository.observeExpanded()) { supplements, expanded ->
                    // Only banners with a style carry the expanded state; others pass through unchanged
                    val updatedSupplements = supplements.map { supplement ->
                        val banner = supplement.dashboardExploreBanner
                        val type = banner?.type
                        if (banner != null && type is DashboardExploreBanner.BannerType.BannerStyle) {
                            // Nested copies replace just shouldExpand and keep every other field
                            // of the supplement and banner.
                            supplement.copy(
                                dashboardExploreBanner = banner.copy(
                                    type = type.copy(
                                        shouldExpand = expanded
                                    )
                                )
                            )
                        } else {
                            supplement
                        }
                    }

                    onResult(
                        DashboardState.Show(
                            updatedSupplements
                        )
                    )
                }.launchIn(this)
        }
    }

    override fun createPlaceholder(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit
    ) {
        // This card has no placeholder content, so it stays hidden until real data arrives.
        onResult(DashboardState.Hide)
    }

    private suspend fun fetchSupplements(): List<Dashboard.ProgramSupplements> {
        return programSupplementRepository.getProgramSupplements()
    }

    companion object {
    }
}
