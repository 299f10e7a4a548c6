/*
 * One OCR-read result row; value is kept as a String, so any numeric parsing falls to callers.
 */
package app.lab.entity

import com.google.gson.annotations.SerializedName

data class OcrResultEntity(
	@SerializedName(value = "item") val item: String? = null,
	@SerializedName(value = "value") val value: String? = null,
	@SerializedName(value = "unit") val unit: String? = null,
)
