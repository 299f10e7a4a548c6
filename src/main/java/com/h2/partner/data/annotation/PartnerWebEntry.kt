/*
 * Classifies links into named entry types. Most constants are path or URL fragments that typeOf
 * and welterexTypeOf look for as case-insensitive substrings of the percent-decoded link, while
 * the domain constants are matched against the parsed host, subdomains included. Each classifier
 * walks its own ordered checks and returns the first constant that matches, falling back to
 * DEFAULT. h2SchemeUrlTypeOf separately tags action domains that mention the chatbot.
 */
package com.h2.partner.data.annotation

import android.net.Uri
import androidx.annotation.StringDef

class PartnerWebEntry {
    companion object {
        /**
         * Fallback returned by every classifier here when nothing matches.
         */
        const val DEFAULT                               = "default"
        /**
         * These four are compared with the link's host by isHostOf, not searched for as
         * substrings.
         */
        const val H2_DOMAIN                             = "app-home.example"
        const val H2_STATIC_FILES_DEV                   = "static-files-dev.storage.example"
        const val H2_STATIC_FILES_STG                   = "static-files-stg.storage.example"
        const val H2_STATIC_FILES_PROD                  = "static-files-prod.storage.example"
        const val H2_FITBIT_CONNECT                     = "/social_connect/fitbit"
        const val H2_LIBRE_CONNECT                      = "libreview_connect"
        const val H2_KNOWLEDGE_GAME                     = "knowledge_game"
        const val H2_MALLYA_PERSONAL_INFO_CONSENT       = "/mallya_personal_info/consent"
        const val H2_RALNENEX_PERSONAL_INFO_CONSENT      = "/ralnenex_personal_info/consent"
        const val H2_SOLOSMART_PERSONAL_INFO_CONSENT    = "/solosmart_personal_info/consent"
        const val H2_DIABETES_CLINICS                   = "diabetes-clinics"
        const val H2_RALNENEX_CONSENT                    = "/ralnenex/consent"
        const val WELTEREX_AGENCY_CODE                  = "/collaboration/welterex/agency_code"
        const val WELTEREX_OIDC                         = "/collaboration/welterex/oidc"
        const val WELTEREX_CGM_POLICY_HOLDER_OIDC       = "/collaboration/welterex_cgm_policyholder/oidc"
        const val WELTEREX_UPLOAD_A1C                   = "/collaboration/welterex/upload_a1c"
        /**
         * These three include a host and path, so they match only as substrings of the full
         * decoded link.
         */
        const val WELTEREX_PURCHASE_DETAIL              = "insurer-landing.example/lp/blue/index.html"
        const val WELTEREX_CGM_POLICY_HOLDER_PROGRAM_INSTRUCTION    = "insurer-landing.example/lp/kettoucoaching/index.html"
        const val WELTEREX_INSURANCE_DETAIL             = "members.insurer-portal.example/account/"

        // Action domains that mention the chatbot get their own URL type.
        fun h2SchemeUrlTypeOf(actionDomain: String) = if (actionDomain.contains("welterex_chatbot"))
            "welterex_chatbot" else DEFAULT

        // The first known entry found in the decoded link decides its type.
        fun typeOf(linkUrl: String) = Uri.decode(linkUrl).toString().let {
            when {
                it.contains(WELTEREX_AGENCY_CODE, true) -> WELTEREX_AGENCY_CODE
                it.contains(WELTEREX_OIDC, true) -> WELTEREX_OIDC
                it.contains(WELTEREX_CGM_POLICY_HOLDER_OIDC   , true) -> WELTEREX_CGM_POLICY_HOLDER_OIDC
                it.contains(WELTEREX_INSURANCE_DETAIL   , true) -> WELTEREX_INSURANCE_DETAIL
                it.contains(H2_KNOWLEDGE_GAME      , true) -> H2_KNOWLEDGE_GAME
                it.contains(H2_FITBIT_CONNECT         , true) -> H2_FITBIT_CONNECT
                it.contains(H2_LIBRE_CONNECT          , true) -> H2_LIBRE_CONNECT
                it.contains(H2_DIABETES_CLINICS       , true) -> H2_DIABETES_CLINICS
                it.contains(H2_RALNENEX_CONSENT        , true) -> H2_RALNENEX_CONSENT
                it.contains(H2_RALNENEX_PERSONAL_INFO_CONSENT, true)
                                                            -> H2_RALNENEX_PERSONAL_INFO_CONSENT
                it.contains(H2_MALLYA_PERSONAL_INFO_CONSENT, true)
                                                            -> H2_MALLYA_PERSONAL_INFO_CONSENT
                it.contains(H2_SOLOSMART_PERSONAL_INFO_CONSENT, true)
                                                            -> H2_SOLOSMART_PERSONAL_INFO_CONSENT
                isHostOf(it, H2_DOMAIN)              -> H2_DOMAIN
                isHostOf(it, H2_STATIC_FILES_DEV)             -> H2_STATIC_FILES_DEV
                isHostOf(it, H2_STATIC_FILES_STG)             -> H2_STATIC_FILES_STG
                isHostOf(it, H2_STATIC_FILES_PROD)            -> H2_STATIC_FILES_PROD
                else                                              -> DEFAULT
            }
        }

        // The link's host must be the domain itself or one of its subdomains.
        private fun isHostOf(link: String, domain: String): Boolean {
            // A link with no scheme, such as "app-home.example/x", parses without a host and so
            // never matches.
            val host = Uri.parse(link.trim()).host ?: return false
            // The leading dot requires a real subdomain: "api.app-home.example" matches, while
            // "myapp-home.example" does not.
            return host.equals(domain, true) || host.endsWith(".$domain", true)
        }

        /**
         * Uses its own order and its own set, including upload_a1c and the purchase detail page
         * but not the agency code, with no host checks.
         */
        fun welterexTypeOf(linkUrl: String) = Uri.decode(linkUrl).toString().let {
            when {
                it.contains(WELTEREX_UPLOAD_A1C, true) -> WELTEREX_UPLOAD_A1C
                it.contains(WELTEREX_OIDC, true) -> WELTEREX_OIDC
                it.contains(WELTEREX_CGM_POLICY_HOLDER_OIDC, true) -> WELTEREX_CGM_POLICY_HOLDER_OIDC
                it.contains(WELTEREX_PURCHASE_DETAIL, true) -> WELTEREX_PURCHASE_DETAIL
                it.contains(WELTEREX_CGM_POLICY_HOLDER_PROGRAM_INSTRUCTION, true) -> WELTEREX_CGM_POLICY_HOLDER_PROGRAM_INSTRUCTION
                it.contains(WELTEREX_INSURANCE_DETAIL, true) -> WELTEREX_INSURANCE_DETAIL
                else -> DEFAULT
            }
        }
    }

    /**
     * Lint restricts strings annotated with Type to these listed constants.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        DEFAULT,

        H2_RALNENEX_PERSONAL_INFO_CONSENT,
        H2_SOLOSMART_PERSONAL_INFO_CONSENT,
        H2_DOMAIN,
        H2_STATIC_FILES_DEV,
        H2_STATIC_FILES_STG,
        H2_STATIC_FILES_PROD,
        H2_FITBIT_CONNECT,

        H2_LIBRE_CONNECT,
        H2_DIABETES_CLINICS,
        H2_RALNENEX_CONSENT,
        H2_MALLYA_PERSONAL_INFO_CONSENT,

        WELTEREX_AGENCY_CODE,
        WELTEREX_OIDC,
        WELTEREX_CGM_POLICY_HOLDER_OIDC,
        WELTEREX_UPLOAD_A1C,
        WELTEREX_PURCHASE_DETAIL,
        WELTEREX_CGM_POLICY_HOLDER_PROGRAM_INSTRUCTION,
        WELTEREX_INSURANCE_DETAIL
    )
    annotation class Type
}
