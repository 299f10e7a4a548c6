/*
 * Checks a route title against a fixed set of known route names. A recognized title is returned
 * unchanged, four retired titles collapse to "deprecated", and anything else, null included,
 * becomes "undefine".
 */
package app.navigation3

class NavigationRoutes {

    companion object HostNormalizerCompanion {
        /**
         * Matching is exact and case-sensitive, so "Dashboard" or " dashboard" falls to the else
         * branch and yields "undefine". The result is therefore either a known route name or one
         * of the two sentinel strings "deprecated" and "undefine".
         */
        fun resolveRoute(title: String?): String {
            val normalized = title
            // A null title matches no branch and returns "undefine". A new route needs its own
            // branch here, or it will also be reported as "undefine".
            return when (normalized) {
            "dashboard" -> "dashboard"
            "program" -> "program"
            "profile" -> "profile"
            "appstore" -> "appstore"
            "connect" -> "connect"
            "video_call" -> "video_call"
            "collections" -> "collections"
            "redirect" -> "redirect"
            "form" -> "form"
            "wellness_reward_redemption" -> "wellness_reward_redemption"
            "japan_insurance"-> "japan_insurance"
            "taiwan_insurance"-> "taiwan_insurance"
            "plan_detail" -> "plan_detail"
            "premium_join" -> "premium_join"
            "invite_partner_panel" -> "invite_partner_panel"
            "ec_shop_kr" -> "ec_shop_kr"
            "ec_shop_tw" -> "ec_shop_tw"
            "goals" -> "goals"
            "partner_welterex" -> "partner_welterex"
            "partner_maruko_manga" -> "partner_maruko_manga"
            "partner_oishikenko" -> "partner_oishikenko"
            "welterex_chatbot" -> "welterex_chatbot"
            "diary_entry" -> "diary_entry"
            "diary_guide" -> "diary_guide"
            "diary_panel" -> "diary_panel"
            "report" -> "report"
            "nhi" -> "nhi"
            "tel" -> "tel"
            "titration" -> "titration"
            "examinations" -> "examinations"
            "cgm" -> "cgm"
            "connect_apps_devices" -> "connect_apps_devices"
            "daily_routine" -> "daily_routine"
            "share_app" -> "share_app"
            "medicine_list" -> "medicine_list"
            "prescription_detail" -> "prescription_detail"
            "food_detail" -> "food_detail"
            "bg_measurement_plan" -> "bg_measurement_plan"
            "health_program_tw" -> "health_program_tw"
            "log_with_voice" -> "log_with_voice"
            // deprecated
            "healthpass", "partner_quaker", "coach_detail", "course_list" -> "deprecated"
            else -> "undefine"
        }
        }

    }

}
