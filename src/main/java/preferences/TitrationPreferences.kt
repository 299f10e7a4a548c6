/*
 * Holds one survey attempt in the H2_Titration file: the Survey as Gson JSON, a retry count, and
 * the time of the first saved attempt. saveSurveyAttempt bumps the count, stamps the time only
 * when none is stored, then writes the survey. clearSurvey removes all three in one edit.
 */
package preferences

import android.content.Context
import com.h2.models.titration.Survey
import java.util.Date
import app.analytics2.getCrashlytics

class TitrationPreferences(context: Context) : BasePreferences(context, "H2_Titration") {

    companion object {
        private const val KEY_DOSE_SURVEY = "dose_survey"
        private const val KEY_SURVEY_RETRY_COUNT = "survey_retry_count"
        private const val KEY_SURVEY_RETRY_TIME = "survey_retry_time"
    }

    /**
     * Blank or missing text gives null; unparseable JSON is logged and gives null but, unlike
     * getOrReset, stays stored.
     */
    fun getGalbeVik(): Survey? =
        preferences.getString(KEY_DOSE_SURVEY, "")?.takeIf { it.isNotEmpty() }?.let { json ->
            runCatching {
                gson.fromJson(json, Survey::class.java)
            }.getOrElse {
                getCrashlytics()?.apply {
                    log("TitrationPreferences: Failed to parse galbeVik")
                    log("Raw JSON: $json")
                    recordException(it)
                }
                null
            }
        }

    fun setGalbeVik(value: Survey?) {
        // A null survey is written as the JSON text "null" rather than removed.
        preferences.edit().putString(KEY_DOSE_SURVEY, gson.toJson(value)).apply()
    }

    fun getSurveyRetryCount(): Int = preferences.getInt(KEY_SURVEY_RETRY_COUNT, 0)

    fun setSurveyRetryCount(value: Int) {
        preferences.edit().putInt(KEY_SURVEY_RETRY_COUNT, value).apply()
    }

    fun getSurveyRetryTime(): Long = preferences.getLong(KEY_SURVEY_RETRY_TIME, 0)

    fun setSurveyRetryTime(value: Long) {
        preferences.edit().putLong(KEY_SURVEY_RETRY_TIME, value).apply()
    }

    /* Save a survey answers to SharedPreferences */
    fun saveSurveyAttempt(data: Survey) {
        setSurveyRetryCount(getSurveyRetryCount() + 1)
        // Zero means unset, so the first attempt's epoch milliseconds are kept across later
        // attempts until clearSurvey.
        if (getSurveyRetryTime() <= 0) {
            setSurveyRetryTime(Date().time)
        }
        setGalbeVik(data)
    }

    /* Remove saved survey answers from SharedPreferences */
    fun clearSurvey() {
        preferences.edit().remove(KEY_DOSE_SURVEY).remove(KEY_SURVEY_RETRY_COUNT)
            .remove(KEY_SURVEY_RETRY_TIME).apply()
    }
}
