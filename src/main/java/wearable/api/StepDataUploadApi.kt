/*
 * Uploads step records tagged with a source label as a JSON body to the step_data endpoint. The
 * raw response string is returned unparsed.
 */
package wearable.api

import app.datetime.formatSpaceSecondsLocal
import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType
import steps.StepRecord
import org.json.JSONArray
import org.json.JSONObject

class StepDataUploadApi(
    private val stepsList: List<StepRecord>,
    private val source: String
) : H2Api<StepDataUploadApi, String>() {

    override fun getApiUrl(): String {
        return "$baseUrl/step_data"
    }

    override fun getHttpMethod(): Int {
        return 2
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    /**
     * The body has a source string and a steps array holding one object per usable record, each
     * with value and time_period.
     */
    override fun getRequestBody(): String {
        val body = JSONObject()
        body.put("source", source)
        body.put("steps", buildStepsArray())
        return body.toString()
    }

    /**
     * Records whose startTime is null are dropped silently, keeping the order of stepsList. For
     * example, three records with one missing start time produce two entries, and the array may
     * end up empty.
     */
    private fun buildStepsArray(): JSONArray {
        val array = JSONArray()
        for (step in stepsList) {
            val date = step.startTime ?: continue
            val item = JSONObject()
            item.put("value", step.steps)
            // Each record's time_period carries only its start time, formatted by
            // formatSpaceSecondsLocal.
            item.put("time_period", date.formatSpaceSecondsLocal())
            array.put(item)
        }
        return array
    }

    override fun parseResult(gson: Gson, result: String): String {
        return result
    }
}
