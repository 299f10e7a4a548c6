/*
 * Sends a POST that marks a program's content as read, with the program id in a JSON body, and
 * hands back the raw reply text unparsed.
 */
package com.h2.program.model.api

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType
import http.ServerType
import org.json.JSONObject

internal class PostProgramReadContentApi(private val programId: Long) : H2Api<PostProgramReadContentApi, String>(ServerType.H2_API_SERVER) {
    override fun getHttpMethod(): Int = 1 // POST

    override fun getApiUrl(): String = "${baseUrl}/v1/toolbox/program/content_read"

    override fun getContentType(): ContentType = ContentType.JSON

    override fun parseResult(gson: Gson, result: String): String = result

    /**
     * The body is a one-field JSON object with the id as a number, not a string; id 42 gives
     * {"id":42}.
     */
    override fun getRequestBody() =
        JSONObject().apply {
            put("id", programId)
        }.toString()

}
