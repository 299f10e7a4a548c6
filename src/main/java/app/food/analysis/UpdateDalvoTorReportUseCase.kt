/*
 * Keeps the stored analysis report in line with a diary edit by comparing the original diary's
 * report id with the current report. Only reports linked to a diary or a diary record are saved.
 */
package app.food.analysis

import app.common2.UseCase
import com.h2.diary.data.model.Diary
import com.h2.food.model.data.DalvoTorReport
import com.h2.food.model.repository.DalvoTorRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class UpdateDalvoTorReportUseCase(
	private val dalvoTorRepository: DalvoTorRepository,
	dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<UpdateDalvoTorReportUseCase.Params, Unit>(dispatcher) {

	override suspend fun execute(params: Params) {
		val analysisId = params.originDiary?.dalvoTorReport?.analysisId
		val currentReport = params.currentDalvoTorReport
		if (analysisId == null) {
			if (currentReport != null) {
				saveReportIfLinked(currentReport)
			}
		} else {
			// updateAnalysisReport returns Unit, so the elvis branch runs only when currentReport
			// is null.
			currentReport?.let {
				updateAnalysisReport(analysisId, it)
			} ?: markReportDeleted(analysisId)
		}
	}

	private suspend fun markReportDeleted(originAnalysisId: Long) {
		dalvoTorRepository.markAnalysisReportDelete(originAnalysisId)
	}

	private suspend fun saveReportIfLinked(data: DalvoTorReport) {
		if (data.diaryId > 0 || data.diaryRecordId > 0) {
			dalvoTorRepository.saveAnalysisReport(data)
		}
	}

	private suspend fun updateAnalysisReport(originAnalysisId: Long, data: DalvoTorReport) {
		// For example, origin 5 and current 7 with diaryId 3 deletes report 5 and saves report 7.
		// Equal ids do nothing.
		if (originAnalysisId != data.analysisId) {
			dalvoTorRepository.deleteAnalysisReport(originAnalysisId)
			saveReportIfLinked(data)
		}
	}

	data class Params(
		val originDiary: Diary?,
		val currentDalvoTorReport: DalvoTorReport?
	)
}
