/*
 * Holds premium membership data parsed by Gson, with every field nullable, and turns it into the
 * Premium model through toPremium, which replaces nulls with fallbacks. The JSON key due_date
 * fills endDate.
 */
package app.launch.entity

import com.google.gson.annotations.SerializedName
import com.h2.models.user.premium.Premium
import java.io.Serializable
import java.util.Date

data class PremiumEntity constructor(
    @SerializedName(value = "due_date")
    val endDate: Date? = null,
    @SerializedName(value = "report_send_remaining")
    val reportSendRemaining: Int? = null,
    @SerializedName(value = "report_download_remaining")
    val reportDownloadRemaining: Int? = null,
    @SerializedName(value = "voice_diary_remaining")
    val voiceDiaryRemaining: Int? = null,
    @SerializedName(value = "meal_ai_analysis_remaining")
    val mealAIAnalysisRemaining: Int? = null,
    @SerializedName(value = "ai_food_recognition_remaining")
    val aiFoodRecognitionRemaining: Int? = null,
    @SerializedName(value = "meal_based_bg_spike_prediction_remaining")
    val mealBasedBgSpikePredictionRemaining: Int? = null,
    @SerializedName(value = "has_joined")
    val hasJoined: Boolean? = null,
    @SerializedName(value = "sponsor")
    val sponsor: String? = null,
    @SerializedName(value = "active")
    val isActive: Boolean? = null,
    @SerializedName(value = "start_date")
    val startDate: Date? = null
) : Serializable {
    /**
     * Passes the fields to Premium by position. A missing isActive or hasJoined becomes false, and
     * a missing voice-diary count becomes -1. A missing meal-analysis count takes the caller's
     * default, other missing counters become 0, and the dates and sponsor stay nullable. Example:
     * toPremium(3) on an empty entity gives inactive, voice -1, meal 3, others 0.
     */
    fun toPremium(defaultMealAIAnalysisRemaining: Int): Premium {
        return Premium(
            isActive ?: false,
            hasJoined ?: false,
            startDate,
            endDate,
            sponsor,
            reportDownloadRemaining ?: 0,
            reportSendRemaining ?: 0,
            voiceDiaryRemaining ?: -1,
            mealAIAnalysisRemaining ?: defaultMealAIAnalysisRemaining,
            aiFoodRecognitionRemaining ?: 0,
            mealBasedBgSpikePredictionRemaining ?: 0
        )
    }
}
