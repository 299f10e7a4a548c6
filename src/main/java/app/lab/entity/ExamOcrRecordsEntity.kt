/*
 * Gson-mapped payload that sends OCR scan outcomes together with the user's satisfaction feedback
 * under the ids, user_results and satisfaction keys.
 */
package app.lab.entity

import com.google.gson.annotations.SerializedName
import app.labtest.OcrScanResult

data class ExamOcrRecordsEntity(
	@SerializedName(value = "ids") val ids: List<Int>,
	@SerializedName(value = "user_results") val userResults: List<UserResultsEntity>,
	@SerializedName(value = "satisfaction") val satisfaction: SatisfactionEntity,
) {
	/**
	 * Both lists are mapped in order from the same results, so ids[i] matches userResults[i].id;
	 * empty results yield two empty lists.
	 */
	constructor(results: List<OcrScanResult>, satisfaction: SatisfactionEntity) : this(
		ids = results.map { it.labImageData.id },
		userResults = results.map { UserResultsEntity(it.labImageData.id, it.labImageData.labItems) },
		satisfaction = satisfaction
	)
}
