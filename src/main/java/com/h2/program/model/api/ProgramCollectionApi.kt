/*
 * Fetches the top-level collection of one program with a GET request to the H2 API server.
 * getApiUrl builds the address from baseUrl and programId, and parseResult reads the JSON response
 * into the private wrapper and hands back only its data field.
 */
package com.h2.program.model.api

import android.net.Uri
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.program.model.entity.TopLevelCollectionEntity
import http.ContentType
import http.ServerType

class ProgramCollectionApi(
    private val programId: Long,
) : H2Api<ProgramCollectionApi, TopLevelCollectionEntity>(
    ServerType.H2_API_SERVER
) {

    override fun parseResult(gson: Gson, result: String): TopLevelCollectionEntity? {
        val programCollectionApiEntity: ProgramCollectionApiEntity? = gson.fromJson(
            result, ProgramCollectionApiEntity::class.java
        )
        // Null when Gson yields no object or when the envelope has no data value.
        return programCollectionApiEntity?.data
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getApiUrl(): String {
        // Example: programId 42 gives baseUrl + /v1/toolbox/program/collection?id=42.
        return Uri.parse(baseUrl + "/v1/toolbox/program/collection")
            .buildUpon()
            .appendQueryParameter(
                "id",
                programId.toString()
            ).build().toString()
    }

    override fun getHttpMethod(): Int {
        return Request.Method.GET
    }

    private data class ProgramCollectionApiEntity(
        @SerializedName("data") val data: TopLevelCollectionEntity? = null
    )
}
