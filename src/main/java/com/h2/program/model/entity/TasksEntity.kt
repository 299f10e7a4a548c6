/*
 * Groups a day's task list under its date string for Gson parsing.
 */
package com.h2.program.model.entity

import com.google.gson.annotations.SerializedName

data class TasksEntity(
    @SerializedName("date")
    val date: String? = null,

    @SerializedName("task_list")
    val taskList: List<TaskEntity>? = null,
)
