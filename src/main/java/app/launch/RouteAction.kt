/*
 * Defines the actions a launch flow can route to as a sealed hierarchy, so a when over RouteAction
 * can cover every case. Most actions are singleton objects with no data. SwitchTab turns its tab
 * number into a page name. HealthProgramTw builds its URL once, at construction, from the server
 * URL current at that moment, so a later server change does not update an existing instance.
 */
package app.launch

import android.net.Uri
import app.deeplink.LinkRoute
import app.launch.state.ECommerceRequest
import app.lifecycle.ServerConfig

sealed class RouteAction {
    data class SwitchTab(val tabType: Int): RouteAction() {
        private val tabTypeToPage = hashMapOf(
            1 to "open_diary_page",
            2 to "open_diary_panel",
            3 to "open_partner_page",
            4 to "open_more_page"
        )
        /**
         * Tab types outside 1 to 4 give null, e.g. SwitchTab(5).pageName is null.
         */
        val pageName: String? = tabTypeToPage[tabType]
    }
    data class ECommerce(val ecommerceRequest: ECommerceRequest): RouteAction()
    data class HealthProgramTw(private val groupId: String?): RouteAction() {
        val url: String
        init {
            val serverUrl = ServerConfig.instance.serverUrl
            val builder = Uri.parse(serverUrl + LinkRoute.PlanRoute.PlanList.pattern).buildUpon()
            // With a null groupId the URL is just the server URL plus the plan list pattern;
            // otherwise a grouping_detail path segment and two query parameters are added.
            if (groupId != null) {
                builder.appendPath("grouping_detail")
                builder.appendQueryParameter("grouping_id", groupId)
                builder.appendQueryParameter("from_deeplink", "true")
            }
            url = builder.toString()
        }
    }

    object PermissionRequest : RouteAction()
    object OsNotSupported : RouteAction()
    object Introduction : RouteAction()
    object LoginRequired : RouteAction()
    object SyncPrompt: RouteAction()
    object NotificationPrompt : RouteAction()
    object Onboarding : RouteAction()
    object AccountSetup : RouteAction()
    object UpdateNotice : RouteAction()
    object RecommendUpdate: RouteAction()
    object ReLogin: RouteAction()
    object ForceUpdate: RouteAction()
}
