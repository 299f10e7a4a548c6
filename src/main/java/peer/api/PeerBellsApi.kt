/*
 * Requests peer bells into a PeerBells, optionally narrowed by before and after bounds. The bounds
 * are set through chained setters and must be set before getRequestBody runs, because that method
 * reads them.
 */
package peer.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.peer.data.entity.PeerBellsEntity
import com.h2.peer.data.model.PeerBells
import http.ContentType
import org.json.JSONObject

class PeerBellsApi : H2Api<PeerBellsApi, PeerBells>() {

    private var beforeUTC: String? = null
    private var afterUTC: String? = null

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getApiUrl(): String {
        return "$baseUrl/peer/bells"
    }

    override fun getHttpMethod(): Int {
        return 0
    }

    /**
     * Returns this so calls can be chained; passing null removes this bound from the body.
     */
    fun setBeforeUTC(beforeUTC: String?): PeerBellsApi {
        this.beforeUTC = beforeUTC
        return this
    }

    fun setAfterUTC(afterUTC: String?): PeerBellsApi {
        this.afterUTC = afterUTC
        return this
    }

    override fun parseResult(gson: Gson, result: String): PeerBells {
        return gson.fromJson(result, BellsResponse::class.java).toPeerBells()
    }

    /**
     * Only non-null bounds become keys, so with just beforeUTC set to a value v the body is
     * {"before":v}, and with neither set it is {}.
     */
    override fun getRequestBody(): String {
        val body = JSONObject()

        beforeUTC?.let { body.put("before", it) }
        afterUTC?.let { body.put("after", it) }

        return body.toString()
    }

    private inner class BellsResponse {
        @SerializedName("data")
        private var data: PeerBellsEntity? = null

        fun toPeerBells(): PeerBells {
            return PeerBells(data)
        }
    }
}
