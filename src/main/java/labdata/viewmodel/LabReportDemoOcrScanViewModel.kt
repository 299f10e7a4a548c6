/*
 * Subclasses the OCR scan view model so that setInput ignores its argument and instead loads the
 * sample image named by localizationContent.imageRes. That image goes through transformCandidates
 * with toCandidates as a single photo. The parent's top-bar state is reused with only the
 * add-photo flag forced off.
 */
package labdata.viewmodel

import androidx.lifecycle.viewModelScope
import app.files3.SamplePhotoGetter
import app.food.FeatureOptions
import app.labdata.repository.LabDataRepository
import app.labtest.OcrScanCandidate
import com.h2.labdata.model.data.LabEditOCRInput
import com.h2.models.diary.DiaryPhoto
import kotlinx.coroutines.launch

/**
 * Demo variant that scans a sample photo instead of user input and keeps
 * the add-photo button disabled.
 */
internal class LabReportDemoOcrScanViewModel(
    private val samplePhotoHandler: SamplePhotoGetter,
    private val localizationContent: FeatureOptions,
    repository: LabDataRepository
) : LabReportEditOcrScanViewModel(repository) {

    override fun computeScanState(
        candidates: List<OcrScanCandidate>,
        scanning: Boolean
    ): OcrScanTopBarState {
        return super.computeScanState(candidates, scanning).copy(
            isAddPhotoButtonEnabled = false
        )
    }

    override fun setInput(input: LabEditOCRInput) {
        viewModelScope.launch {
            // A null photo skips the block, so no candidates are produced.
            samplePhotoHandler.loadSamplePhoto(localizationContent.imageRes)?.also {
                val photos = listOf(DiaryPhoto(it))

                transformCandidates {
                    toCandidates(photos)
                }
            }
        }
    }

}
