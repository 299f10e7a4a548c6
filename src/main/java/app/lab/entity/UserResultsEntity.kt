/*
 * Pairs an image id with the user's lab items, which are serialized under user_result.
 */
package app.lab.entity

import com.google.gson.annotations.SerializedName
import app.labtest.LabItem

data class UserResultsEntity(
	@SerializedName(value = "id") val id: Int,
	@SerializedName(value = "user_result") val ocrResults: List<LabItem>
)
