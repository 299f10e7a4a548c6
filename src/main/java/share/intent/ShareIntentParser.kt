/*
 * Chooses which web page to open from the extras of a Bundle and reports it together with the
 * route's type. Each extra is read from the bundle again on every access through a getter. Missing
 * strings become empty, and back visibility defaults to true. resolveContent picks a LinkRoute
 * from the scheme URL when one is present, otherwise from the link URL. It maps that route to a
 * WebHandler page built from the link URL and title, and passes both to the callback.
 */
package share.intent

import android.os.Build
import android.os.Bundle
import app.deeplink.DeviceType2
import app.deeplink.LinkRoute
import app.web.AgencyCodePage
import app.web.BarozenConnectPage
import app.web.BaseWebPage
import app.web.CaresensConnectPage
import app.web.ConsentPage
import app.web.DefaultWebPage
import app.web.DexcomConnectPage
import app.web.FitbitConnectPage
import app.web.HeaderWebPage
import app.web.LeaveConfirmationPage
import app.web.LibreViewConnectPage
import app.web.PolicyholderContractPage
import app.web.QuestionnairePage
import app.web.ShareWebPage
import app.web.WebHandler
import app.web.WebPage
import com.h2.chat.data.model.ShareContent
import ui.settings.UiSettings
import ui.settings.WebViewSettings

// 處理由 extras 傳入的分享頁面（以及其他內容頁）
class ShareIntentParser(private val bundle: Bundle) {

    private val schemeUrl: String
        get() = bundle.getString("extra_h2_scheme_url") ?: ""

    /**
     * Uses the typed lookup on API 33 and above and the deprecated untyped one below. Either way,
     * a value of another type ends up null through the as? cast.
     */
    private val shareContent: ShareContent?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable("extra_share_content", ShareContent::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable("extra_share_content")
        } as? ShareContent

    private val title: String
        get() = bundle.getString("extra_title") ?: ""

    private val linkUrl: String
        get() = bundle.getString("extra_link_url") ?: ""

    /**
     * Only the consent pages use this flag.
     */
    private val backVisible: Boolean
        get() = bundle.getBoolean("extra_back_visible", true)

    // 解析 extras，透過 LinkRoute 判斷目標頁面，用回呼回傳
    fun resolveContent(callback: (DeviceType2, WebHandler) -> Unit) {
        // A non-empty scheme URL decides the route even when a link URL is also set; with no
        // scheme URL, routeForUrl inspects linkUrl.
        val webLinkRoute = if (schemeUrl.isEmpty()) {
            LinkRoute.routeForUrl(linkUrl)
        } else {
            LinkRoute.fromActionDomain(schemeUrl)
        }

        // Every page gets linkUrl, even when the route came from the scheme URL.
        val url = linkUrl
        val stitle = title
        // Routes without a case fall to a plain BaseWebPage. For ShareWebPage and that fallback,
        // share visibility is true only when shareContent is not null.
        val contentPage = when (webLinkRoute) {
            is LinkRoute.PlanRoute.PlanList -> WebPage(url = url)
            is LinkRoute.PageRoute.Chatbot -> HeaderWebPage(url = url, title = stitle)
            is LinkRoute.PageRoute.Oidc -> AgencyCodePage(url = url, title = stitle)   // 同 AgencyCode

            is LinkRoute.ConnectRoute.H2Domain,
            is LinkRoute.ConnectRoute.StaticFilesProd,
            is LinkRoute.ConnectRoute.StaticFilesDev,
            is LinkRoute.ConnectRoute.StaticFilesStg ->
                ShareWebPage(url = url, isShareVisible = shareContent != null, shareContent = shareContent)

            is LinkRoute.PageRoute.InsuranceDetail,
            is LinkRoute.PageRoute.AgencyCode -> AgencyCodePage(url = url, title = stitle)

            is LinkRoute.PageRoute.CGMPolicyHolderOidc -> PolicyholderContractPage(url = url, title = stitle)

            is LinkRoute.ConnectRoute.FitbitConnect -> FitbitConnectPage(url = url, title = stitle)
            is LinkRoute.ConnectRoute.DiabetesClinics -> DefaultWebPage(url = url, title = stitle)

            is LinkRoute.ConnectRoute.WesternSydneyEnrollmentTrigger -> QuestionnairePage(url = url, title = stitle)

            is LinkRoute.ConnectRoute.RegionalHospital -> QuestionnairePage(url = url, title = stitle)

            is LinkRoute.ConnectRoute.KnowledgeGame -> LeaveConfirmationPage(url = url, title = stitle)

            is LinkRoute.ConnectRoute.BarozenConnect -> BarozenConnectPage(url = url, title = stitle)

            is LinkRoute.ConnectRoute.DexcomConnect -> DexcomConnectPage(url = url, title = stitle)

            is LinkRoute.ConnectRoute.CaresensConnect -> CaresensConnectPage(url = url, title = stitle)

            is LinkRoute.ConnectRoute.MallyaPersonalInfoConsent,
            is LinkRoute.ConnectRoute.SolosmartPersonalInfoConsent,
            is LinkRoute.ConnectRoute.RalneNexPersonalInfoConsent,
            is LinkRoute.ConnectRoute.RalneNexConsent ->
                ConsentPage(url = url, title = stitle, isBackVisible = backVisible)

            is LinkRoute.ConnectRoute.LibreConnect -> LibreViewConnectPage(url = url, title = stitle)

            else -> BaseWebPage(
                uiSettings = UiSettings(title = stitle, isShareVisible = shareContent != null),
                webViewSettings = WebViewSettings(url = url),
                shareContent = shareContent
            )
        }
        // Runs the callback once, synchronously, with the route's type and the chosen page.
        callback(webLinkRoute.type, contentPage)
    }
}
