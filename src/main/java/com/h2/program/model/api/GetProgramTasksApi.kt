/*
 * Builds a GET request for one program's tasks over a date range and turns the JSON reply into a
 * list of task entities. The base class takes the URL, method and content type through these
 * overrides and hands the raw body to parseResult. The reply is read through two private wrappers,
 * data and then tasks.
 */
package com.h2.program.model.api

import android.net.Uri
import app.datetime.formatIsoLocalDate
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.program.model.entity.TasksEntity
import http.ContentType
import http.ServerType
import java.time.LocalDate

internal class GetProgramTasksApi(private val programId: Long, private val fromDate: LocalDate, private val toDate: LocalDate) : H2Api<GetProgramTasksApi, List<TasksEntity>>(ServerType.H2_API_SERVER) {
    override fun getHttpMethod(): Int = 0 // GET
    /**
     * Both dates go in as ISO local dates through Uri.Builder, which encodes each query value, and
     * the program id is sent as its decimal text.
     */
    override fun getApiUrl(): String = Uri.parse("${baseUrl}/v1/toolbox/program/tasks").buildUpon()
            .appendQueryParameter("id", "$programId")
            .appendQueryParameter("from_date", fromDate.formatIsoLocalDate())
            .appendQueryParameter("to_date", toDate.formatIsoLocalDate())
            .build().toString()
    override fun getContentType(): ContentType = ContentType.JSON

    /**
     * A missing data or tasks field yields an empty list instead of null.
     */
    override fun parseResult(gson: Gson, result: String): List<TasksEntity> =
        gson.fromJson(result, GetProgramTasksApiEntity::class.java).data?.tasks ?: listOf()

    private data class GetProgramTasksApiEntity(@SerializedName("data") val data: TasksEntities? = null)

    private data class TasksEntities(@SerializedName("tasks") val tasks: List<TasksEntity>? = null)

}
