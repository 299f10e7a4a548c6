/*
 * Describes an action that removes a given OCR scan candidate.
 */
package app.labtest

import androidx.compose.runtime.Immutable

@Immutable
sealed class CandidateAction {
    data class RemoveCandidate(val candidate: OcrScanCandidate): CandidateAction()
}
