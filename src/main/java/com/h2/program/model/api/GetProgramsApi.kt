/*
 * Fetches the list of programs with a GET request and unwraps the JSON reply, whose programs sit
 * under data, into program entities.
 */
package com.h2.program.model.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.program.model.entity.ProgramEntity
import http.ContentType
import http.ServerType

internal class GetProgramsApi : H2Api<GetProgramsApi, List<ProgramEntity>>(ServerType.H2_API_SERVER) {
    override fun getHttpMethod(): Int = 0 // GET

    override fun getApiUrl(): String = "${baseUrl}/v1/toolbox/programs"

    override fun getContentType(): ContentType = ContentType.JSON

    /**
     * If either the data or the programs level is absent, the result is an empty list, never null.
     */
    override fun parseResult(gson: Gson, result: String) =
        gson.fromJson(result, GetProgramsApiEntity::class.java).data?.programs ?: listOf()

    private data class GetProgramsApiEntity(@SerializedName("data") val data: ProgramEntities? = null)

    private data class ProgramEntities(@SerializedName("programs") val programs: List<ProgramEntity>? = null)

}
