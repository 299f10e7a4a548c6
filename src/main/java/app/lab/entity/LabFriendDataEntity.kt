/*
 * Gson-mapped exam list for friend data, with no pages block, unlike LabDataEntity.
 */
package app.lab.entity

import com.google.gson.annotations.SerializedName

data class LabFriendDataEntity(
	@SerializedName(value = "exams") val examinationEntities: List<ExaminationEntity>? = null,
)
