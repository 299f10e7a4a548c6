/*
 * Fetches one friend's step entries between two moments and reads them from the nested
 * `data.steps` array of the JSON reply. getApiUrl puts the friend id and both formatted dates into
 * the query, and parseResult turns any missing level into an empty list.
 */
package app.dashboard.api

import app.datetime.formatSpaceSeconds
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.dashboard.model.steps.StepsEntity
import http.ContentType
import java.util.Date

/**
 * API request for fetching a specific friend's step data for a given time range.
 * GET /friend_step_data?friend_uid={id}&date_from={...}&date_to={...}&filter_by=hour
 */
class FriendStepsRequest(
    private val friendId: Long,
    private val startDate: Date,
    private val endDate: Date
) : H2Api<FriendStepsRequest, List<StepsEntity>>() {

    /** JSON: `{ "data": { "steps": [...] } }` */
    private inner class FriendStepsWrapper {
        @SerializedName("data")
        var data: FriendStepsResponse? = null
    }

    private inner class FriendStepsResponse {
        @SerializedName("steps")
        var steps: List<StepsEntity>? = null
    }

    override fun parseResult(gson: Gson, result: String): List<StepsEntity> {
        // Each missing level gives emptyList() rather than null: a null parse, an absent `data`
        // object, or an absent `steps` array.
        return gson.fromJson(result, FriendStepsWrapper::class.java)
            ?.data?.steps ?: emptyList()
    }

    override fun getApiUrl(): String {
        val fromStr = startDate.formatSpaceSeconds()
        val toStr = endDate.formatSpaceSeconds()
        // filter_by is always hour, so this class can ask for no other grouping. The friend is
        // chosen only through friend_uid.
        return "${getBaseUrl()}/friend_step_data?friend_uid=$friendId&date_from=$fromStr&date_to=$toStr&filter_by=hour"
    }

    override fun getContentType(): ContentType = ContentType.JSON

    override fun getHttpMethod(): Int = 0
}
