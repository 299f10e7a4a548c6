/*
 * Declares the dashboard page contract as an MvpPresenter of DashboardView and Callback2. It
 * covers loading, membership button state, link opening, supplements, and several ways to replace,
 * append or update the dashboard list.
 */
package app.dashboard2

import membership.MembershipButtonState
import mvp.MvpPresenter
import app.navigation2.Callback2
import com.h2.dashboard.model.overview.Dashboard

interface DashboardPageView : MvpPresenter<DashboardView, Callback2> {
    /**
     * An implementation must hold a mutable, nullable DashboardView reference that can be read and
     * reassigned from outside.
     */
    var dashboardPresenter: DashboardView?
    fun openUrl(openUrl: String?)
    fun showMembershipButton(state: MembershipButtonState)
    fun showEmptyDashboard()
    fun showLoading()
    fun hideLoading()
    fun showDashboards(dashboards: List<Dashboard>)
    fun clearDashboards()
    /**
     * Both urls are nullable. externalBrowser decides the target, but the choice itself is made by
     * the implementation.
     */
    fun openBrowser(url: String?, externalBrowser: Boolean)
    fun showSupplements(programSupplements: MutableList<Dashboard.ProgramSupplements>)
    /**
     * isScrolledTop travels with the list, so the view can decide about scroll position in the
     * same call.
     */
    fun showDashboardsScrolled(dashboardList: List<Dashboard>, isScrolledTop: Boolean)
    fun appendDashboards(dashboardList: List<Dashboard>)
    fun updateDashboards(dashboardList: List<Dashboard>)
    fun setDashboards(dashboardList: List<Dashboard>)
}
