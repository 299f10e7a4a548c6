/*
 * Pairs a task id with a record id, each defaulting to -1L.
 */
package com.h2.core.database.records.program

data class MissionIdsRecord(
    val taskId: Long = -1L,
    val recordId: Long = -1L
)
