/*
 * Sealed dashboard states: forced upgrade, a list of cards to show, or hidden.
 */
package app.dashboard

import com.h2.dashboard.model.overview.Dashboard

sealed class DashboardState {
    data object ForceUpgrade: DashboardState()
    data class Show(val cards: List<Dashboard>): DashboardState()
    data object Hide: DashboardState()
}
