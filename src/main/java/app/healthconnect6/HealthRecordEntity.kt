/*
 * Gson-mapped health record whose fields all default to null, so any JSON key missing during
 * deserialization leaves that property null. Timestamps and synced data are kept as raw strings,
 * while the three ID fields are Long.
 */
package app.healthconnect6

import com.google.gson.annotations.SerializedName

data class HealthRecordEntity(
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("data_source") val dataSource: String? = null,
    @SerializedName("data_type") val dataType: String? = null,
    @SerializedName("data_origin") val dataOrigin: String? = null,
    @SerializedName("last_modified_time") val lastModifiedTime: String? = null,
    @SerializedName("synced_health_data") val syncedHealthData: String? = null,
    @SerializedName("h2_resource_id") val h2ResourceId: Long? = null,
    @SerializedName("diary_tag_value") val diaryTagValue: Long? = null,
    @SerializedName("custom_diary_tag_id") val customDiaryTagId: Long? = null
)
