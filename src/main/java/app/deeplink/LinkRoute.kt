/*
 * Resolves a link URL or action domain to one of a fixed set of route objects. Each route gets a
 * DeviceType2 from its sealed family and stores a fragment as pattern. The three companion lookups
 * test fragments one by one with UrlMatcher.matches, which checks whether the decoded input
 * contains the fragment, ignoring case. Each lookup returns the first hit, or a Default if nothing
 * matches. The lookups pass their own string literals rather than reading pattern, so editing a
 * route's pattern alone does not change what matches.
 */
package app.deeplink

/**
 * 統一路由 registry：所有 URL → (DeviceType, Route) 映射集中此處。
 */
sealed class LinkRoute(val type: DeviceType2, val pattern: String) {
    /**
     * Every page route carries DeviceType2.WelterexDevice, because the device type comes only from
     * the subclass; moving an object to another family changes its device type.
     */
    sealed class PageRoute(pattern: String) : LinkRoute(DeviceType2.WelterexDevice, pattern) {
        data object Oidc : PageRoute("/collaboration/welterex/oidc")
        data object InsuranceDetail : PageRoute("mypage.insurer.example/mypage/")
        data object AgencyCode : PageRoute("/collaboration/welterex/agency_code")
        data object PurchaseDetail : PageRoute("insurer-lp.example/lp/blue/index.html")
        data object CGMPolicyHolderProgramInstruction : PageRoute("insurer-lp.example/lp/kettoucoaching/index.html")
        data object CGMPolicyHolderOidc : PageRoute("/collaboration/welterex_cgm_policyholder/oidc")
        data object UploadA1c : PageRoute("/collaboration/welterex/upload_a1c")
        data object Chatbot : PageRoute("welterex_chatbot")
        data object Default : PageRoute("")
    }

    /**
     * Program routes carry DeviceType2.ProgramDevice.
     */
    sealed class PlanRoute(pattern: String) : LinkRoute(DeviceType2.ProgramDevice, pattern) {
        data object PlanList : PlanRoute("/webview_program/health_plan_grouping_list")
        data object PlanDetail : PlanRoute("/webview_program/health_plan_grouping_list/grouping_detail")
    }

    /**
     * Connect routes carry DeviceType2.H2Device; routeForUrl and fromActionDomain return
     * ConnectRoute.Default, not PageRoute.Default, when nothing matches.
     */
    sealed class ConnectRoute(pattern: String) : LinkRoute(DeviceType2.H2Device, pattern) {
        data object RegionalHospital : ConnectRoute("/nhi_form/")
        data object KnowledgeGame : ConnectRoute("knowledge_game")
        data object FitbitConnect : ConnectRoute("/social_connect/fitbit")
        data object LibreConnect : ConnectRoute("/oauth2/libre")
        data object DexcomConnect : ConnectRoute("dexcom_connect")
        data object CaresensConnect : ConnectRoute("/caresens/callback")
        data object BarozenConnect : ConnectRoute("/barozen/callback")
        data object DiabetesClinics : ConnectRoute("diabetes-clinics")
        data object RalneNexConsent : ConnectRoute("/ralnenex/consent")
        data object RalneNexPersonalInfoConsent : ConnectRoute("/ralnenex_personal_info/consent")
        data object MallyaPersonalInfoConsent : ConnectRoute("/mallya_personal_info/consent")
        data object SolosmartPersonalInfoConsent : ConnectRoute("/solosmart_personal_info/consent")
        data object WesternSydneyEnrollmentTrigger : ConnectRoute("/ws-enrollment-trigger")
        data object H2Domain : ConnectRoute("appdomain.example")
        data object StaticFilesDev : ConnectRoute("static-files-dev.storage.example")
        data object StaticFilesStg : ConnectRoute("static-files-stg.storage.example")
        data object StaticFilesProd : ConnectRoute("static-files-prod.storage.example")
        data object Default : ConnectRoute("")
    }

    // 依序比對，先命中者優先；皆未命中則回傳對應的 Default。
    companion object {
        /**
         * Returns PageRoute.Chatbot when the decoded action domain contains welterex_chatbot in
         * any case, for example WELTEREX_CHATBOT, and otherwise ConnectRoute.Default.
         */
        fun fromActionDomain(actionDomain: String): LinkRoute =
            if (UrlMatcher.matches(actionDomain, "welterex_chatbot")) PageRoute.Chatbot else ConnectRoute.Default

        /**
         * Checks page fragments only, so AgencyCode and Chatbot never come out of here. The
         * welterex/oidc fragment is not a substring of the welterex_cgm_policyholder path, so
         * those two checks do not shadow each other.
         */
        fun pageForUrl(linkUrl: String): PageRoute = when {
            // UploadA1c is tested first; an input such as %2Fcollaboration%2Fwelterex%2Fupload_a1c
            // still matches, because UrlMatcher decodes %2F into / before comparing.
            UrlMatcher.matches(linkUrl, "/collaboration/welterex/upload_a1c") -> PageRoute.UploadA1c
            UrlMatcher.matches(linkUrl, "/collaboration/welterex/oidc") -> PageRoute.Oidc
            UrlMatcher.matches(linkUrl, "/collaboration/welterex_cgm_policyholder/oidc") -> PageRoute.CGMPolicyHolderOidc
            UrlMatcher.matches(linkUrl, "insurer-lp.example/lp/blue/index.html") -> PageRoute.PurchaseDetail
            UrlMatcher.matches(linkUrl, "insurer-lp.example/lp/kettoucoaching/index.html") -> PageRoute.CGMPolicyHolderProgramInstruction
            UrlMatcher.matches(linkUrl, "mypage.insurer.example/mypage/") -> PageRoute.InsuranceDetail
            else -> PageRoute.Default
        }

        /**
         * Order decides ties: a URL holding several fragments gets the earliest one, so
         * appdomain.example/nhi_form/x yields RegionalHospital, because that check runs before the
         * H2Domain check.
         */
        fun routeForUrl(linkUrl: String): LinkRoute = when {
            UrlMatcher.matches(linkUrl, "/collaboration/welterex/agency_code") -> PageRoute.AgencyCode
            UrlMatcher.matches(linkUrl, "/collaboration/welterex/oidc") -> PageRoute.Oidc
            UrlMatcher.matches(linkUrl, "/collaboration/welterex_cgm_policyholder/oidc") -> PageRoute.CGMPolicyHolderOidc
            UrlMatcher.matches(linkUrl, "mypage.insurer.example/mypage/") -> PageRoute.InsuranceDetail
            // The detail path /webview_program/health_plan_grouping_list/grouping_detail contains
            // this fragment, so it resolves to PlanList here.
            UrlMatcher.matches(linkUrl, "/webview_program/health_plan_grouping_list") -> PlanRoute.PlanList
            UrlMatcher.matches(linkUrl, "/nhi_form/") -> ConnectRoute.RegionalHospital
            UrlMatcher.matches(linkUrl, "knowledge_game") -> ConnectRoute.KnowledgeGame
            UrlMatcher.matches(linkUrl, "/social_connect/fitbit") -> ConnectRoute.FitbitConnect
            UrlMatcher.matches(linkUrl, "/oauth2/libre") -> ConnectRoute.LibreConnect
            UrlMatcher.matches(linkUrl, "dexcom_connect") -> ConnectRoute.DexcomConnect
            UrlMatcher.matches(linkUrl, "/caresens/callback") -> ConnectRoute.CaresensConnect
            UrlMatcher.matches(linkUrl, "/barozen/callback") -> ConnectRoute.BarozenConnect
            UrlMatcher.matches(linkUrl, "diabetes-clinics") -> ConnectRoute.DiabetesClinics
            UrlMatcher.matches(linkUrl, "/ralnenex/consent") -> ConnectRoute.RalneNexConsent
            UrlMatcher.matches(linkUrl, "/ralnenex_personal_info/consent") -> ConnectRoute.RalneNexPersonalInfoConsent
            UrlMatcher.matches(linkUrl, "/mallya_personal_info/consent") -> ConnectRoute.MallyaPersonalInfoConsent
            UrlMatcher.matches(linkUrl, "/solosmart_personal_info/consent") -> ConnectRoute.SolosmartPersonalInfoConsent
            UrlMatcher.matches(linkUrl, "/ws-enrollment-trigger") -> ConnectRoute.WesternSydneyEnrollmentTrigger
            UrlMatcher.matches(linkUrl, "appdomain.example") -> ConnectRoute.H2Domain
            // These fragments leave off the .storage.example suffix of the route patterns, so any
            // URL containing static-files-dev anywhere, such as in a query parameter, matches.
            UrlMatcher.matches(linkUrl, "static-files-dev") -> ConnectRoute.StaticFilesDev
            UrlMatcher.matches(linkUrl, "static-files-stg") -> ConnectRoute.StaticFilesStg
            UrlMatcher.matches(linkUrl, "static-files-prod") -> ConnectRoute.StaticFilesProd
            else -> ConnectRoute.Default
        }
    }
}
