/*
 * Satisfaction answer sent with OCR records; only isSatisfied is non-null, and reasons is
 * serialized under dissatisfied_reason.
 */
package app.lab.entity

import com.google.gson.annotations.SerializedName

data class SatisfactionEntity(
	@SerializedName(value = "is_satisfied") val isSatisfied: Boolean,
	@SerializedName(value = "dissatisfied_reason") val reasons: List<String>?,
	@SerializedName(value = "other_comments") val otherComments: String?,
)
