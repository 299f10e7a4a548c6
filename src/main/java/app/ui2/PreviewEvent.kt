/*
 * Defines the closed set of user events a photo preview can emit. Only Rotate, CandidateClick and
 * RemoveCandidate carry the OcrScanCandidate they act on.
 */
package app.ui2

import app.labtest.OcrScanCandidate

sealed interface PreviewEvent {
    object CancelClick : PreviewEvent
    object ConfirmClick : PreviewEvent
    object RetakeClick : PreviewEvent
    data class Rotate(val candidate: OcrScanCandidate) : PreviewEvent
    object ChoosePhotoClick : PreviewEvent
    data class CandidateClick(val candidate: OcrScanCandidate) : PreviewEvent
    data class RemoveCandidate(val candidate: OcrScanCandidate) : PreviewEvent
    object BackClick : PreviewEvent
    object DismissClick : PreviewEvent
}
