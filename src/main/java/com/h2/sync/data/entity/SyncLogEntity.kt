package com.h2.sync.data.entity

import com.google.gson.annotations.SerializedName

/**
 * One meter log line sent to /logNew: the type names what failed, e.g. "sync_failed(42):timeout"
 * (see SyncLogType), and the log holds the meter details and the driver's own log.
 */
data class SyncLogEntity(
    @SerializedName("type") val type: String,
    @SerializedName("log") val log: String
)
