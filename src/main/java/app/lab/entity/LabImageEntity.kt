/*
 * Gson-mapped lab image holding its id, the diagnosis time as an unparsed string, and its OCR
 * rows.
 */
package app.lab.entity

import com.google.gson.annotations.SerializedName

data class LabImageEntity(
	@SerializedName(value = "id") val id: Int? = null,
	@SerializedName(value = "diagnosed_at") val diagnosedAt: String? = null,
	@SerializedName(value = "ocr_result") val ocrResults: List<OcrResultEntity>? = null,
)
