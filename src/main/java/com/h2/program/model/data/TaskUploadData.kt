/*
 * Pairs a task id with the record to upload for it.
 */
package com.h2.program.model.data

data class TaskUploadData(val taskId: Long, val taskRecord: TaskRecord)
