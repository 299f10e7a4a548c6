/*
 * Fetches one collection by GET from the H2 API server, optionally narrowed to a program and a
 * campaign. getApiUrl always sends the collection id and adds the other two ids only when present;
 * parseResult unwraps the data field of the JSON envelope through its own private wrapper.
 */
package com.h2.program.model.api

import android.net.Uri
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.program.model.entity.CollectionEntity
import http.ContentType
import http.ServerType

class ProgramMessageCollectionApi(
    private val collectionId: Long,
    private val programId: Long?,
    private val campaignId: Long?,
) : H2Api<ProgramMessageCollectionApi, CollectionEntity>(
    ServerType.H2_API_SERVER
) {

    override fun parseResult(gson: Gson, result: String): CollectionEntity? {
        val programCollectionApiEntity: ProgramCollectionApiEntity? = gson.fromJson(
            result, ProgramCollectionApiEntity::class.java
        )
        // Null when Gson yields no object or the envelope carries no data value.
        return programCollectionApiEntity?.data
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getApiUrl(): String {
        val baseUri = Uri.parse(baseUrl + "/v1/toolbox/collection")
            .buildUpon()
            .appendQueryParameter(
                "id",
                collectionId.toString()
            )
        // A null id leaves its parameter out entirely instead of sending an empty value; with
        // collectionId 7, programId 3 and campaignId null the query is ?id=7&program_id=3.
        programId?.let { baseUri.appendQueryParameter("program_id", it.toString()) }
        campaignId?.let { baseUri.appendQueryParameter("campaign_id", it.toString()) }
        return baseUri.build().toString()
    }

    override fun getHttpMethod(): Int {
        return Request.Method.GET
    }

    private data class ProgramCollectionApiEntity(
        @SerializedName("data") val data: CollectionEntity? = null
    )
}
