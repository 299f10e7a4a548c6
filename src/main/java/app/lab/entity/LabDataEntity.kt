/*
 * Gson-mapped page of exam data; both fields default to null when left out.
 */
package app.lab.entity

import com.google.gson.annotations.SerializedName

data class LabDataEntity(
	@SerializedName(value = "pages") val pages: LabDataPagesEntity? = null,
	@SerializedName(value = "exams") val examinationEntities: List<ExaminationEntity>? = null,
)
