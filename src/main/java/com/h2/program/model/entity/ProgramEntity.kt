/*
 * Maps raw program JSON to a Program domain object. toProgram parses timestamps and the duration
 * unit, and returns null when the id, creation time or unit is unusable.
 */
package com.h2.program.model.entity

import com.google.gson.annotations.SerializedName
import com.h2.program.model.annotation.ProgramStatusType
import com.h2.program.model.data.Program
import com.h2.program.model.enum_.DurationUnit
import app.datetime.parseInstantOffset

data class ProgramEntity(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("display_name")
    val displayName: String? = null,
    @SerializedName("duration_unit")
    val durationUnit: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("duration_quantity")
    val durationQuantity: Int? = null,
    @SerializedName("ending_content")
    val endingContent: String? = null,
    @SerializedName("ending_content_read_at")
    val endingContentReadAt: String? = null,
    @SerializedName("android_version")
    val androidVersion: String? = null,
    @SerializedName("clinic_id")
    val clinicId: Long? = null,
    @SerializedName("custom_features")
    val customFeatures: List<String>? = null,
) {
    /**
     * Returns null unless id is positive, createdAt is non-empty and parses, and durationUnit
     * matches a DurationUnit; optional fields fall back to defaults.
     */
    fun toProgram(): Program? {
        // An id of zero or below counts as missing; for example, id = 0L yields null.
        if (id == null || id <= 0L) {
            return null
        }
        // A null or empty createdAt skips the let block and reaches the trailing elvis, which
        // returns null.
        createdAt?.takeIf { it.isNotEmpty() }?.let { created ->
            val createdAtValue = created.parseInstantOffset() ?: return null
            // An unrecognised unit string aborts the whole conversion rather than producing a
            // partial Program.
            val durationUnitValue = DurationUnit.enumValueOf(this.durationUnit) ?: return null
            // Defaults are quantity 1, clinicId -1, and empty strings and feature list. updatedAt
            // and endingContentReadAt stay null when absent or unparsed, and status is passed
            // straight to ProgramStatusType.valueOf.
            return Program(
                programId = id,
                createdAt = createdAtValue,
                displayName = displayName.orEmpty(),
                durationUnit = durationUnitValue,
                durationQuantity = durationQuantity ?: 1,
                status = ProgramStatusType.valueOf(status),
                updatedAt = updatedAt?.parseInstantOffset(),
                endMessage = endingContent.orEmpty(),
                endMessageReadAt = endingContentReadAt?.parseInstantOffset(),
                lowestSupportedAppVersion = androidVersion,
                clinicId = clinicId ?: -1L,
                customFeatures = customFeatures ?: emptyList(),
            )
        } ?: return null
    }
}
