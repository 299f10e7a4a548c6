/*
 * Pagination metadata for lab data; every field is nullable, so callers must still handle null
 * despite the zero and false defaults.
 */
package app.lab.entity

import com.google.gson.annotations.SerializedName

data class LabDataPagesEntity(
	@SerializedName(value = "current") val current: Int? = 0,
	@SerializedName(value = "has_prev") val hasPrev: Boolean? = false,
	@SerializedName(value = "total") val total: Int? = 0,
	@SerializedName(value = "has_next") val hasNext: Boolean? = false,
)
