/*
 * Maps h2-scheme deep links to protocol handlers. handleUrl parses the URL and turns away the
 * links that the promotion check claims, then routeUri resolves the host to a route name, builds
 * the matching DeepLinkHandler and passes it the path segments. Values set with setExtras are kept
 * in the router and given to some handlers as constructor arguments, so they must be set before
 * the URL is handled. Handlers that need repositories get them from Koin or from singletons, and
 * only when their own route matches. The listener, when one is given, is passed to the handlers
 * that take it.
 */
package app.deeplink2

import android.content.Context
import android.net.Uri
import android.os.Bundle

import app.navigation3.NavigationRoutes
import app.protocol.CgmHandler
import app.protocol.CollectionsProtocol
import app.protocol.ConnectAppsProtocol
import app.protocol.ConnectProtocol
import app.protocol.DailyRoutineProtocol
import app.protocol.DashboardProtocol
import app.protocol.DeprecatedProtocol
import app.protocol.DiaryEntryAction
import app.protocol.SyveLorAction
import app.protocol.BraneViaHandler
import app.protocol.ExaminationProtocol
import app.protocol.FoodDetailProtocol
import app.protocol.FormProtocol
import app.protocol.GoalsProtocol
import app.protocol.HealthProgramWebProtocol
import app.protocol.WelterexChatbotProtocol
import app.protocol.InvitePartnerPanelProtocol
import app.protocol.JapanInsuranceAction
import app.protocol.LogWithVoiceAction
import app.protocol.CalriFenHandler
import app.protocol.MedicineListHandler
import app.protocol.NhiHandler
import app.protocol.PartnerAgreeProtocol
import app.protocol.PartnerWelterexProtocol
import app.protocol.PartnerMarukoMangaProtocol
import app.protocol.PartnerWebHandler
import app.protocol.PlanDetailProtocol
import app.protocol.PremiumJoinProtocol
import app.protocol.PrescriptionDetailProtocol
import app.protocol.ProfileProtocol
import app.protocol.RedirectAction
import app.protocol.ReportAction
import app.protocol.ShareAppProtocol
import app.protocol.TaiwanInsuranceProtocol
import app.protocol.TelProtocol
import app.protocol.TitrationProtocol
import app.protocol.ToolboxProgramProtocol
import app.protocol.UndefineAction
import app.protocol.VideoCallAction
import app.protocol.WellnessRewardHandler
import app.protocol.AppStoreHandler

import app.profile2.MedicineRepository
import app.profile2.PrescriptionRepository
import app.shop.ShopSessionProvider
import app.subscription.repo.SubscriptionRepositoryImpl
import app.tracking.PartnerTracker

import feature.FeatureAvailabilityRepository

import com.h2.food.model.repository.source.FoodLocalDataSource
import com.h2.program.model.repository.ProgramRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import retry.TitrationRepository

import user.account.AccountManager

import userinfo.controller.UserInfoController

/**
 * Both constructor values are optional. The stored context is used only by
 * handleUrlWithDefaultContext, and a null listener is passed on to handlers as it is.
 */
class DeepLinkRouter(
    private val context: Context? = null,
    private val protocolListener: ProtocolListener? = null
) : KoinComponent {

    /**
     * Every callback has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface ProtocolListener {
        fun onHostStarted(hostType: String) {}
        fun onHostFinished(hostType: String) {}
        fun <T> onHostValueChanged(hostType: String, value: T) {}
        fun onHostError(hostType: String, errorCode: Int) {}
    }

    companion object SchemeChecker {
        /**
         * The match ignores case, so "H2" also passes, and a URI with no scheme gives false.
         */
        fun isH2Scheme(uri: Uri): Boolean = "h2".equals(uri.scheme, ignoreCase = true)
    }

    /**
     * Kept across calls until it is replaced, so extras from one setExtras call also reach every
     * later URL.
     */
    private var extras: Bundle? = null

    fun handleUrl(context: Context?, url: String?): Boolean {
        // A null URL is parsed as an empty string, which gives a URI with no scheme and no host.
        val uri = Uri.parse(url ?: "")

        // Links outside the h2 scheme that PromotionManager accepts are not routed here.
        if (!isH2Scheme(uri) && PromotionManager.isHttpUri(uri)) {
            return false
        }

        // Returns true when a handler ran or when the context was null, and false when the route
        // is unknown.
        return routeUri(context, uri)
    }

    fun handleUrlWithDefaultContext(url: String?): Boolean = handleUrl(context, url)

    fun setExtras(bundle: Bundle?) {
        this.extras = bundle
    }

    private fun routeUri(context: Context?, uri: Uri): Boolean {
        // With no context nothing is routed, yet the link is still reported as handled.
        if (context == null) return true

        val paths = ArrayList(uri.pathSegments)
        // A missing host is resolved from an empty string, and the resolved name, not the raw
        // host, selects the branch below.
        val host = NavigationRoutes.resolveRoute(uri.host ?: "")

        // Each branch builds a new handler on every call, and a host with no branch returns false
        // before any handler is created. For the long extras, -1 is used only when no Bundle was
        // set; a Bundle that lacks the key gives Bundle's default of 0 instead.
        val handler: DeepLinkHandler = when (host) {
            "ec_shop_kr", "ec_shop_tw" ->
                PartnerWebHandler(host, ShopSessionProvider())

            "profile" -> ProfileProtocol()
            "goals" -> GoalsProtocol()
            "connect_apps_devices" -> ConnectAppsProtocol()
            "dashboard" -> DashboardProtocol()
            "plan_detail" -> PlanDetailProtocol(
                extras?.getLong("key_custom_long_value") ?: -1L,
                protocolListener,
                SubscriptionRepositoryImpl()
            )
            "premium_join" -> PremiumJoinProtocol()

            "daily_routine" -> DailyRoutineProtocol()

            "redirect" -> RedirectAction()
            "share_app" -> ShareAppProtocol()
            "undefine" -> UndefineAction()
            "report" -> ReportAction()
            "video_call" -> VideoCallAction()
            "log_with_voice" -> LogWithVoiceAction()
            "diary_guide" -> SyveLorAction()
            "diary_entry" -> DiaryEntryAction()
            "diary_panel" -> BraneViaHandler()

            "examinations" -> ExaminationProtocol()
            "partner_welterex" -> PartnerWelterexProtocol(
                extras?.getBoolean("key_custom_boolean_value") ?: false
            )

            "nhi" -> NhiHandler()
            "taiwan_insurance" -> TaiwanInsuranceProtocol()
            "japan_insurance" -> JapanInsuranceAction(uri)

            "tel" -> TelProtocol()
            "bg_measurement_plan" -> CalriFenHandler()
            "cgm" -> CgmHandler()

            "health_program_tw" -> HealthProgramWebProtocol(uri)

            "titration" -> TitrationProtocol(
                get<TitrationRepository>()
            )
            "prescription_detail" -> PrescriptionDetailProtocol(
                UserInfoController.getInstance(context),
                get<PrescriptionRepository>()
            )
            "medicine_list" -> MedicineListHandler(get<MedicineRepository>())
            "invite_partner_panel" -> InvitePartnerPanelProtocol()

            "welterex_chatbot" -> WelterexChatbotProtocol()
            "partner_oishikenko" -> PartnerAgreeProtocol()
            "partner_maruko_manga" -> PartnerMarukoMangaProtocol()

            "connect" -> ConnectProtocol(
                FeatureAvailabilityRepository.getInstance(context)
            )

            "appstore" -> AppStoreHandler()

            "program" -> ToolboxProgramProtocol(
                uri, extras, protocolListener, ProgramRepository.newInstance(context)
            )

            "collections" -> CollectionsProtocol(
                extras?.getLong("key_custom_long_value") ?: -1L,
                PartnerTracker(AccountManager.getInstance()),
                protocolListener
            )

            "form" -> FormProtocol()
            "deprecated" -> DeprecatedProtocol()
            "food_detail" -> FoodDetailProtocol(
                get<FoodLocalDataSource>(), protocolListener
            )

            "wellness_reward_redemption" -> WellnessRewardHandler(
                extras?.getLong("key_custom_long_value") ?: -1L, protocolListener
            )

            else -> return false
        }

        // Runs only for a matched route, with the same context that passed the null check.
        handler.handlePaths(context, paths)
        return true
    }
}
