/*
 * Sends a batch of task records to the H2 API server with a PUT request. getRequestBody turns the
 * list into JSON, and parseResult returns the response text unparsed.
 */
package com.h2.program.model.api

import com.android.volley.Request
import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import com.h2.program.model.data.TaskRecord
import http.ContentType
import http.ServerType
import org.json.JSONArray
import org.json.JSONObject

class PutTaskRecordsApi(
    private val recordList: List<TaskRecord>
) : H2Api<PutTaskRecordsApi, String>(
    ServerType.H2_API_SERVER
) {

    override fun parseResult(gson: Gson, result: String): String = result

    override fun getContentType(): ContentType = ContentType.JSON

    override fun getApiUrl(): String {
        return baseUrl + "/v1/toolbox/program/task_records"
    }

    override fun getHttpMethod(): Int {
        return Request.Method.PUT
    }

    /**
     * Produces {"records":[{"id":…,"record_value":…,"target_value":…}]} with one entry per record
     * in list order; an empty list still sends {"records":[]}.
     */
    override fun getRequestBody(): String {
        val array = JSONArray()
        recordList.forEach {
            val subObject = JSONObject()
            subObject.put("id", it.recordId)
            subObject.put("record_value", it.recordValue)
            subObject.put("target_value", it.targetValue)
            array.put(subObject)
        }
        // The array sits under a top-level records key, not as the body root.
        val jsonObject = JSONObject()
        jsonObject.put("records", array)
        return jsonObject.toString()
    }
}
