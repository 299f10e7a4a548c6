/*
 * Maps internal feature type strings to the parameter values sent with analytics events; some pass
 * through unchanged, others are renamed, and any type not listed throws IllegalArgumentException
 * instead of falling back to a default.
 */
package app.analytics

class FirebaseEventTypes {
    companion object {
        /**
         * Matching is exact and case-sensitive, so "PDF" throws while "pdf" gives "pdf_report".
         */
        fun toFirebaseParameterValue(type: String) =
            when (type) {
                "monthly_report" -> "monthly_report"
                "feature_list" -> "all_feature"
                "voice_diary" -> "log_with_voice"
                "food_recognition" -> "food_ai"
                "bolus_calculator" -> "bolus_calculator"
                "meal_spike_prediction" -> "meal_glucose_impact"
                "pdf" -> "pdf_report"
                "diary_search" -> "diary_search"
                "ondemand" -> "on_demand_analysis"
                "meal_ai_analysis" -> "ai_meal_analysis"
                else -> throw IllegalArgumentException("Can't find firebase parameter value. Type:$type")
            }
    }
}
